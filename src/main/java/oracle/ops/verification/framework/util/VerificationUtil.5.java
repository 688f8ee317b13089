package oracle.ops.verification.framework.util;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.List;
import java.util.Set;
import java.util.Vector;
import oracle.cluster.verification.VerificationError;
import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.trace.Trace;
import oracle.ops.verification.framework.VerificationConstants;
import oracle.ops.verification.framework.engine.ErrorDescription;
import oracle.ops.verification.framework.engine.Result;
import oracle.ops.verification.framework.engine.ResultSet;
import oracle.ops.verification.framework.global.GlobalExecution;
import oracle.ops.verification.framework.network.NetworkException;
import oracle.ops.verification.framework.network.VerifyNetwork;
import oracle.ops.verification.framework.report.ReportUtil;

public class VerificationUtil implements VerificationConstants {

     /**
      * All message IDs used in this class are looked up in this one bundle.
      */
     private static MessageBundle s_msgBundle = VerificationUtil.getMessageBundle("Prvf");

     private static void checkRemExecFileList(Collection<String> succNodes, Collection<String> failNodes,
                                              ResultSet resultSet) {
         // Checks that the files needed for remote execution have consistent attributes on every
         // node in succNodes. Nodes that fail are appended to failNodes.
         Set<String> failedNodeSet = new HashSet<String>();

         // convert succNodes from Collection<String> to String[]
         String[] nodeArr = succNodes.toArray(new String[0]);

         // get the list of files required for remote execution
         List<String> remExecFileList = new ArrayList<String>();
         String[] remExecFiles = VerificationUtil.getCmdFiles4RemExec();

         for (String remExecFile : remExecFiles) {
              // Only the base name of each local file is kept and placed under the remote CVU
              // directory. A local "/x/y/exectask" becomes getDestLoc() + getCVUSubDir() + FSEP +
              // "exectask".
              remExecFileList.add(VerificationUtil.getDestLoc() + VerificationUtil.getCVUSubDir() + FSEP + new File(remExecFile).getName());
         }

         ResultSet fileInfoResultSet = new ResultSet();
         boolean fileInfoResult = new GlobalExecution().getFileInfo(nodeArr, remExecFileList, fileInfoResultSet);
         Hashtable<String, Hashtable<String, FileInfo>> nodeFileInfo = new Hashtable<String, Hashtable<String, FileInfo>>();

         if (!fileInfoResult) {
              fileInfoResultSet.addResult(nodeArr, 2);
              ErrorDescription errDesc = new ErrorDescription("4160", s_msgBundle);
              fileInfoResultSet.addErrorDescription(nodeArr, errDesc);
              // When the attributes can't be fetched at all, every node in succNodes is treated as
              // failed. The caller's resultSet then gets status 2 for all of failNodes, including
              // nodes that were already in it.
              failNodes.addAll(succNodes);
              resultSet.addResult(failNodes, 2);
         } else {
              // fileInforResultTable contains the (node,Result) as [key,value] pair
              Hashtable fileInforResultTable = fileInfoResultSet.getResultTable();

              for (String node1 : nodeArr) {
                   Result result = (Result)fileInforResultTable.get(node1);
                   if (result != null && (result.getStatus() == 1)) {
                        Hashtable<String, FileInfo> nodeFileList = (Hashtable)result.getResultInfoSet().elementAt(0);
                        nodeFileInfo.put(node1, nodeFileList);
                   }
              }

              for (String file : remExecFileList) {
                   // No reference values are passed, so only cross-node consistency of owner,
                   // group and permissions is checked. Nodes with a mismatch also get status 3 in
                   // resultSet.
                   Hashtable<String, List<String>> failedNodes =
                           checkFileAttributes(nodeArr, file, nodeFileInfo, null, null, null, resultSet);
                   // The set collects the union over all files, so a node that fails several files
                   // is added to failNodes once.
                   failedNodeSet.addAll(failedNodes.keySet());
                   if (failedNodes.keySet().size() > 0) {
                        Trace.out("file " + file + " missing on " + failedNodes.keySet());
                   }
              }
              failNodes.addAll(failedNodeSet);
         }
     }
 

     /**
      * get the file attributes from a single file
      *
      * @param validNodeArr the list of nodes for which the files attributes to
      *            be checked
      * @param file the file name to be checked for the attributes
      * @result nodeFileInfo the file attributes of each nodes
      */
     public static Hashtable<String, Hashtable<String, FileInfo>> getFileAttributes(String[] validNodeArr,
                                                                                    String file,
                                                                                    ResultSet resultSet) {
          List<String> fileList = new ArrayList<String>();
          fileList.add(file);

          // Wraps the single file in a list. As with the list form, the result is null if the
          // fetch fails.
          return VerificationUtil.getFileAttributes(validNodeArr, fileList, null, null, null, resultSet);
     }


     /**
      * get the file attributes from a list of files
      *
      * @param validNodeArr the list of nodes for which the files attributes to
      *            be checked
      * @param fileList the list of the file names to be checked for the
      *            attributes
      * @param refOwner the reference owner value
      * @param refGroup the reference group value
      * @param refPermissions the reference permssions value
      *
      * @result nodeFileInfo the file attributes of each nodes, or null if the
      *         file information could not be fetched
      */
     public static Hashtable<String, Hashtable<String, FileInfo>> getFileAttributes(String[] validNodeArr,
                                                                                    List<String> fileList,
                                                                                    String refOwner, String refGroup,
                                                                                    String refPermissions,
                                                                                    ResultSet resultSet) {
          Hashtable<String, Hashtable<String, FileInfo>> nodeFileInfo =
                  new Hashtable<String, Hashtable<String, FileInfo>>();

          // An empty fileList skips the fetch and yields an empty table, not null.
          if (fileList.size() > 0) {
               GlobalExecution globalExec = new GlobalExecution();
               ResultSet fileInfoResultSet = new ResultSet();

               boolean fileInfoResult = globalExec.getFileInfo(validNodeArr, fileList, fileInfoResultSet);
               // The per-node fetch results are merged into the caller's resultSet before the
               // overall outcome is checked, so they are kept even when this method returns null.
               resultSet.uploadResultSet(fileInfoResultSet);
               Trace.out("After calling globalExec.getFileInfo() ... ");

               if (!fileInfoResult) {
                    ReportUtil.printError(s_msgBundle.getMessage("4160", false));
                    resultSet.addResult(validNodeArr, 2);
                    ErrorDescription errDesc = new ErrorDescription("4160", s_msgBundle);
                    resultSet.addErrorDescription(errDesc);
                    // Null means the fetch itself failed. Callers must tell this apart from an
                    // empty table, which is returned when fileList is empty or when no node
                    // returned status 1.
                    return null;
               }

               // the result set for the file fileInfo, a hashtable of
               // nodename as key and result object as value
               Hashtable fileInforResultTable = fileInfoResultSet.getResultTable();

               for (String node : validNodeArr) {
                    Result result = (Result)fileInforResultTable.get(node);
                    // Nodes whose fetch did not return status 1 are left out of the table.
                    // checkFileAttributes later reports such nodes with message 4160.
                    if (result != null && (result.getStatus() == 1)) {
                         // result set contains only one value
                         Hashtable<String, FileInfo> nodeFileList =
                                 (Hashtable)result.getResultInfoSet().elementAt(0);
                         nodeFileInfo.put(node, nodeFileList);
                    }
               }
          }

          return nodeFileInfo;
     }


     /**
      * checks the file attributes consistency on the list of nodes
      *
      * @param validNodeArr the list of nodes
      * @param file the file name
      * @param nodeFileInfoTable the file attributes for the file from all the nodes
      * @param refOwner the reference owner value
      * @param refGroup the reference group value
      * @param refPermissions the reference permssions value
      * @param resultSet the <code>ResultSet</code> instance for
      *            storing verification results
      *
      * @result failedNodes the nodes on which the file attribute check failed,
      *         with the error messages of each node
      */
     public static Hashtable<String, List<String>> checkFileAttributes(String[] validNodeArr, String file,
                                                                       Hashtable<String, Hashtable<String, FileInfo>> nodeFileInfoTable,
                                                                       String refOwner, String refGroup,
                                                                       String refPermissions, ResultSet resultSet) {

          // failedNodes maps each failing node to all its messages. The three consist tables map
          // an attribute value to the nodes that have it.
          Hashtable<String, List<String>> failedNodes = new Hashtable<String, List<String>>();
          Hashtable<String, List<String>> consistOwner = new Hashtable<String, List<String>>();
          Hashtable<String, List<String>> consistGroup = new Hashtable<String, List<String>>();
          Hashtable<String, List<String>> consistPerms = new Hashtable<String, List<String>>();
          List<String> nodeErrors = null;

          // for each node check the file attribute once
          for (String node : validNodeArr) {
               nodeErrors = new ArrayList<String>();
               Hashtable<String, FileInfo> nodeFileList = nodeFileInfoTable.get(node);
               // A node with no attribute table, or an empty one, is reported in failedNodes with
               // message 4160 only. No status or error description is added to resultSet for it
               // here.
               if (nodeFileList != null && nodeFileList.size() > 0) {
                    boolean nodeFailed = false;
                    // Precondition: the node's table holds an entry keyed by file, since the
                    // lookups below dereference it directly.
                    FileInfo nodeFileInfo = nodeFileList.get(file);

                    // A status of "1" is handled as a per-file failure. Its error string becomes
                    // the node's only message, and the node joins none of the attribute
                    // comparisons or consistency groups.
                    if ("1".equals(nodeFileInfo.getStatus())) {
                         resultSet.addResult(node, 3);
                         ErrorDescription error = new ErrorDescription(nodeFileInfo.getErrorString());
                         resultSet.addErrorDescription(node, error);
                         nodeErrors.add(nodeFileInfo.getErrorString());
                         failedNodes.put(node, nodeErrors);
                         nodeFailed = true;
                    } else {
                         Trace.out("Checking file: " + nodeFileInfo.getFileName() + "\n Owner: " +
                                   nodeFileInfo.getFileOwner() + "\n Group: " + nodeFileInfo.getFileGroup() +
                                   "\n Perms: " + nodeFileInfo.getFilePermissions() + "\n");

                         // A null or empty reference means no reference, and the value is grouped
                         // for the cross-node consistency check instead. A non-empty reference is
                         // compared case-insensitively, and a mismatch is recorded per node with
                         // status 3.
                         if (refOwner != null && refOwner.length() > 0) {
                              if (!nodeFileInfo.getFileOwner().equalsIgnoreCase(refOwner)) {
                                   resultSet.addResult(node, 3);
                                   String errorMessage =
                                           s_msgBundle.getMessage("5005", false,
                                                                  new String[] {
                                                                                 nodeFileInfo.getFileName(),
                                                                                 refOwner,
                                                                                 nodeFileInfo.getFileOwner()
                                                                  });
                                   ErrorDescription error = new ErrorDescription(errorMessage);
                                   resultSet.addErrorDescription(node, error);
                                   nodeErrors.add(errorMessage);
                                   nodeFailed = true;
                              }

                         } else {
                              // the owner consistency among all the nodes is
                              // only checked if no reference owner is specified
                              List<String> ownerNodes;
                              // Nodes with a null owner join no group, so they can neither cause
                              // nor receive an owner consistency error.
                              if (nodeFileInfo.getFileOwner() != null) {
                                   ownerNodes = consistOwner.get(nodeFileInfo.getFileOwner());
                                   if (ownerNodes == null) {
                                        ownerNodes = new ArrayList<String>();
                                   }

                                   ownerNodes.add(node);
                                   consistOwner.put(nodeFileInfo.getFileOwner(), ownerNodes);
                              }
                         }

                         if (refGroup != null && refGroup.length() > 0) {
                              if (!nodeFileInfo.getFileGroup().equalsIgnoreCase(refGroup)) {
                                   resultSet.addResult(node, 3);
                                   String errorMessage =
                                           s_msgBundle.getMessage("5007", false,
                                                                  new String[] {
                                                                                 nodeFileInfo.getFileName(),
                                                                                 refGroup,
                                                                                 nodeFileInfo.getFileGroup()
                                                                  });
                                   ErrorDescription error = new ErrorDescription(errorMessage);
                                   resultSet.addErrorDescription(node, error);
                                   nodeErrors.add(errorMessage);
                                   nodeFailed = true;
                              }

                         } else {
                              // the group consistency among all the nodes is
                              // only checked if no reference group is specified
                              List<String> groupNodes;
                              if (nodeFileInfo.getFileGroup() != null) {
                                   groupNodes = consistGroup.get(nodeFileInfo.getFileGroup());
                                   if (groupNodes == null) {
                                        groupNodes = new ArrayList<String>();
                                   }

                                   groupNodes.add(node);
                                   consistGroup.put(nodeFileInfo.getFileGroup(), groupNodes);
                              }
                         }

                         if (refPermissions != null && refPermissions.length() > 0) {
                              if (!nodeFileInfo.getFilePermissions().equalsIgnoreCase(refPermissions)) {
                                   resultSet.addResult(node, 3);
                                   String errorMessage =
                                           s_msgBundle.getMessage("5009", false,
                                                                  new String[] {
                                                                                 nodeFileInfo.getFileName(),
                                                                                 refPermissions,
                                                                                 nodeFileInfo.getFilePermissions()
                                                                  });
                                   ErrorDescription error = new ErrorDescription(errorMessage);
                                   resultSet.addErrorDescription(node, error);
                                   nodeErrors.add(errorMessage);
                                   nodeFailed = true;
                              }
                         } else {
                              // the permissions consistency among all the nodes
                              // is only checked if no reference permissions are
                              // specified
                              List<String> permNodes;
                              if (nodeFileInfo.getFilePermissions() != null) {
                                   permNodes = consistPerms.get(nodeFileInfo.getFilePermissions());
                                   if (permNodes == null) {
                                        permNodes = new ArrayList<String>();
                                   }

                                   permNodes.add(node);
                                   consistPerms.put(nodeFileInfo.getFilePermissions(), permNodes);
                              }
                         }

                         // A node enters failedNodes here only if a reference comparison failed.
                         // Nodes that merely joined a consistency group are added later, if their
                         // group disagrees with another.
                         if (nodeFailed) {
                              failedNodes.put(node, nodeErrors);
                         }
                    }

               } else {
                    String error = s_msgBundle.getMessage("4160", false);
                    nodeErrors.add(error);
                    failedNodes.put(node, nodeErrors);
               }
          }

          // owner consistency check
          if ((refOwner == null || (refOwner != null && refOwner.length() == 0)) && consistOwner.keySet().size() > 1) {
               Enumeration e = consistOwner.keys();
               while (e.hasMoreElements()) {
                    String owner = (String)e.nextElement();
                    List<String> ownerNodes = consistOwner.get(owner);

                    // Only nodes from the grouping pass reach this loop, so each has a table and a
                    // status other than "1". The two checks below skip any other case.
                    for (String ownNode : ownerNodes) {
                         Hashtable<String, FileInfo> nodeFileList = nodeFileInfoTable.get(ownNode);
                         if (nodeFileList == null) {
                              continue;
                         }
                         FileInfo nodeFileInfo = nodeFileList.get(file);

                         if ("1".equals(nodeFileInfo.getStatus())) {
                              continue;
                         }

                         resultSet.addResult(ownNode, 3);
                         String errorMessage =
                                 s_msgBundle.getMessage("5004", false,
                                                        new String[] {
                                                                       nodeFileInfo.getFileName(),
                                                                       owner
                                                        });
                         ErrorDescription error = new ErrorDescription(errorMessage);
                         // Unlike a reference mismatch, this consistency error is added to
                         // resultSet without a node. The per-node list in failedNodes still
                         // records it.
                         resultSet.addErrorDescription(error);

                         // The list from the first pass is reused when the node already failed
                         // there, so all of a node's messages end up in one list.
                         nodeErrors = failedNodes.get(ownNode);
                         if (nodeErrors == null) nodeErrors = new ArrayList<String>();
                         nodeErrors.add(errorMessage);
                         failedNodes.put(ownNode, nodeErrors);
                    }
               }
          }

          // group consistency check
          if ((refGroup == null || (refGroup != null && refGroup.length() == 0)) && consistGroup.keySet().size() > 1) {
               Enumeration e = consistGroup.keys();
               while (e.hasMoreElements()) {
                    String group = (String)e.nextElement();
                    List<String> grpNodes = consistGroup.get(group);

                    for (String grpNode : grpNodes) {
                         Hashtable<String, FileInfo> nodeFileList = nodeFileInfoTable.get(grpNode);
                         if (nodeFileList == null) {
                              continue;
                         }
                         FileInfo nodeFileInfo = nodeFileList.get(file);

                         if ("1".equals(nodeFileInfo.getStatus())) {
                              continue;
                         }

                         resultSet.addResult(grpNode, 3);
                         String errorMessage =
                                 s_msgBundle.getMessage("5006", false,
                                                        new String[] {
                                                                       nodeFileInfo.getFileName(),
                                                                       group
                                                        });
                         ErrorDescription error = new ErrorDescription(errorMessage);
                         resultSet.addErrorDescription(error);

                         nodeErrors = failedNodes.get(grpNode);
                         if (nodeErrors == null) nodeErrors = new ArrayList<String>();
                         nodeErrors.add(errorMessage);
                         failedNodes.put(grpNode, nodeErrors);
                    }
               }
          }

          // permission consistency check
          if ((refPermissions == null || (refPermissions != null && refPermissions.length() == 0)) &&
              consistPerms.keySet().size() > 1) {
               Enumeration e = consistPerms.keys();
               while (e.hasMoreElements()) {
                    String perm = (String)e.nextElement();
                    List<String> permNodes = consistPerms.get(perm);

                    for (String permNode : permNodes) {
                         Hashtable<String, FileInfo> nodeFileList = nodeFileInfoTable.get(permNode);
                         if (nodeFileList == null) {
                              continue;
                         }
                         FileInfo nodeFileInfo = nodeFileList.get(file);

                         if ("1".equals(nodeFileInfo.getStatus())) {
                              continue;
                         }

                         resultSet.addResult(permNode, 3);
                         String errorMessage =
                                 s_msgBundle.getMessage("5008", false,
                                                        new String[] {
                                                                       nodeFileInfo.getFileName(),
                                                                       perm
                                                        });
                         ErrorDescription error = new ErrorDescription(errorMessage);
                         resultSet.addErrorDescription(error);

                         nodeErrors = failedNodes.get(permNode);
                         if (nodeErrors == null) nodeErrors = new ArrayList<String>();
                         nodeErrors.add(errorMessage);
                         failedNodes.put(permNode, nodeErrors);
                    }
               }
          }

          return failedNodes;
     }

     /**
      * Sorts the nodes of an exectask version result set into compatible,
      * incompatible and failed nodes.
      * 
      * @param resultSet ResultSet object to which the errors of the failed
      *            nodes are added.
      * @param verResultSet The ResultSet object holding the exectask version
      *            of each node.
      * @param succNodes The collection to which nodes with a compatible
      *            exectask are added.
      * @param failNodes The collection to which nodes from which the exectask
      *            version could not be fetched are added.
      * @param incompatibleNodes The collection to which nodes with an
      *            incompatible exectask are added.
      * @param report Indicates if the failures are to be reported.
      */
     private static void checkGetExectaskVerResults(ResultSet resultSet, ResultSet verResultSet,
                                                    Collection<String> succNodes, Collection<String> failNodes,
                                                    Collection<String> incompatibleNodes, boolean report) {
          // the result set for the exectask version, a hashtable of
          // nodename as key and result object as value
          Hashtable t = verResultSet.getResultTable();

          // Only nodes present in verResultSet are sorted. A node absent from it lands in none of
          // the three collections.
          for (Enumeration e = t.keys(); e.hasMoreElements();) {
               String node = (String)e.nextElement();
               Result result = (Result)t.get(node);

               // Status 1 means the version was fetched. The first info element is read as the
               // version string, and it decides between succNodes and incompatibleNodes.
               if (result.getStatus() == 1) {
                    // result set contains only one value
                    String exectaskVersion = (String)result.getResultInfoSet().firstElement();
                    Trace.out("Exectask version on node '" + node + "' is '" + exectaskVersion + '"');

                    if (VerificationUtil.compatibleExectask(exectaskVersion)) {
                         Trace.out("Compatible exectask found on node: " + node);
                         succNodes.add(node);
                    } else {
                         Trace.out("Incompatible exectask found on node: " + node);
                         incompatibleNodes.add(node);
                    }
               } else {
                    failNodes.add(node);
                    resultSet.addResult(node, 2);
                    List<VerificationError> errors = result.getErrors();
                    if (errors != null) for (VerificationError error : errors)
                         resultSet.addErrorDescription(node, (ErrorDescription)error);
                    Trace.out("Exectask version couldn't be fetched from node: " + node);
                    if (report) {
                         ReportUtil.sureprintln(s_msgBundle.getMessage("7559", false,
                                                                       new String[] { node }));
                         if (errors != null) for (VerificationError error : errors)
                              ReportUtil.printError(error.getErrorMessage());
                    }

                    // Message 7559 is recorded in resultSet whether or not report is set; report
                    // only controls printing.
                    ErrorDescription errDesc =
                            new ErrorDescription(s_msgBundle.getMessage("7559",
                                                                        false,
                                                                        new String[] { node }));
                    resultSet.addErrorDescription(node, errDesc);
               }
          }
     }


     /**
      * Checks if user equivalence is established on all nodes.
      * 
      * @param nodeList The list of nodes.
      * @param succNodeVect The reference to the resultant vector where
      *            successful nodes need to be stored.
      * @param failNodeVect The reference to the resultant vector where failed
      *            nodes need to be stored.
      * @return Returns true if user equivalence is established on all nodes.
      */
     public static boolean isUserEquivalence(String[] nodeList, Vector<String> succNodeVect,
                                             Vector<String> failNodeVect) {
          // The output vectors are cleared first so that a reused vector carries no nodes from an
          // earlier call.
          succNodeVect.clear();
          failNodeVect.clear();

          ResultSet userEquivResultSet = new ResultSet();
          new GlobalExecution().checkUserEquiv(nodeList, userEquivResultSet);
          Trace.out("VerificationUtil::   checkUserEquiv() performed!!");

          // the result set for the user equivalence, a hashtable of
          // nodename as key and result object as value
          Hashtable t = userEquivResultSet.getResultTable();

          for (Enumeration e = t.keys(); e.hasMoreElements();) {
               String node = (String)e.nextElement();
               Result result = (Result)t.get(node);
               if (result.getStatus() == 1) {
                    succNodeVect.add(node);
                    Trace.out("User Equivalence exists on on node: " + node);
               } else {
                    failNodeVect.add(node);
                    Trace.out("User Equivalence couldn't be performed on node: " + node);
               }
          }

          // Returns true when no node reported a failure. This includes an empty result table, and
          // a node absent from the table counts as neither success nor failure.
          if (failNodeVect.size() == 0) {
               return true;
          }

          return false;
     }


     /**
      * Computes the list of nodes for which user equivalence has been
      * established. If the user equivalence is established on all the nodes,
      * all the nodes are returned. If the user equivalence is unableshed for
      * all the nodes, or no node is reachable, a null is returned. In case of
      * partial user equivalence, the user equivalent node list is returned
      * after displaying the appropriate warning messages.
      * 
      * @param nodeList The list of all the input nodes.
      * @param resultSet The ResultSet to which the results are added; may be
      *            null.
      * @return The list of nodes for which user equivalance is established.
      */
     public static String[] getUserEquivalentNodes(String[] nodeList, ResultSet resultSet) {
          String[] validNodeArr = nodeList;

          // now we need to display the failure/success results for each node
          Vector<String> failNodeVect = new Vector<String>();
          Vector<String> succNodeVect = new Vector<String>();

          // only the reachable nodes are checked for user equivalence
          validNodeArr = VerificationUtil.getReachableNodes(nodeList, resultSet, true);

          if (validNodeArr == null || validNodeArr.length == 0) {
               return null;
          }

          // here we put the user equivalence check :
          boolean userEquivOnAll = VerificationUtil.isUserEquivalence(validNodeArr, succNodeVect, failNodeVect);

          if (!userEquivOnAll) {
               // No reachable node has user equivalence. Every reachable node gets status 2, with
               // the general 4008 error plus a per-node 4098 error, and null is returned.
               if (succNodeVect.size() == 0) {
                    ReportUtil.printError(s_msgBundle.getMessage("4008", true) + LSEP +
                                          s_msgBundle.getMessage("0007", false) + LSEP);

                    if (resultSet != null) {
                         resultSet.addResult(validNodeArr, 2);
                         ErrorDescription errDesc =
                                 new ErrorDescription("4008", s_msgBundle);
                         resultSet.addErrorDescription(errDesc);
                         // add the available list of unconfigured node to the
                         // error description
                         for (int i = 0; i < validNodeArr.length; i++) {
                              String node = validNodeArr[i];
                              errDesc =
                                      new ErrorDescription(s_msgBundle.getMessage("4098",
                                                                                  true,
                                                                                  new String[] { node }),
                                                           s_msgBundle, "4098");
                              resultSet.addErrorDescription(node, errDesc);
                         }
                    }
                    return null;
               } else if (failNodeVect.size() != 0) {
                    // failed nodelist
                    ReportUtil.printWarning(s_msgBundle.getMessage("4009", false));
                    ReportUtil.sureprintNodelist(failNodeVect);
                    // passed nodeList
                    ReportUtil.sureprintln(s_msgBundle.getMessage("0008", false));
                    ReportUtil.sureprintNodelist(succNodeVect);


                    String[] invalidNodeArr = failNodeVect.toArray(new String[failNodeVect.size()]);
                    if (resultSet != null) {
                         resultSet.addResult(invalidNodeArr, 2);
                         if (invalidNodeArr != null && invalidNodeArr.length != 0) {
                              resultSet.addResult(invalidNodeArr, 2);
                              for (int i = 0; i < invalidNodeArr.length; i++) {
                                   String node = invalidNodeArr[i];
                                   ErrorDescription errDesc =
                                           new ErrorDescription(s_msgBundle.getMessage("4098",
                                                                                       false,
                                                                                       new String[] { node }));
                                   resultSet.addErrorDescription(node, errDesc);
                              }
                         }
                    }

                    // convert the Vector of valid nodelist to String array
                    validNodeArr = succNodeVect.toArray(new String[succNodeVect.size()]);
               }
          }

          // The returned nodes are marked with status 1. On full success this is the whole
          // reachable set, not succNodeVect.
          if (resultSet != null) resultSet.addResult(validNodeArr, 1);
          return validNodeArr;

     }


     /**
      * Computes the list of nodes for which user equivalence has been
      * established. If the user equivalence is established on all the nodes,
      * all the nodes are returned. If the user equivalence is unableshed for
      * all the nodes, a null is returned. In case of partial user equivalence,
      * the user equivalent node list is returned after displaying the
      * appropriate warning messages.
      * 
      * @param nodeList The list of all the input nodes.
      * @return The list of nodes for which user equivalance is established.
      */
     public static String[] getUserEquivalentNodes(String[] nodeList) {
          // Same as the two-argument form, but no results are recorded; messages are still
          // printed.
          return getUserEquivalentNodes(nodeList, null);
     }


     /**
      * Determines whether user equivalence has been established for the node
      * passed.
      * 
      * @param node The node for which user equivalence is to be verified.
      * @param displayErr The requirement to display error in case user
      *            equivalence is not set.
      * @return True if use equivalence is established else false.
      */
     public static boolean isUserEquivalenceOnNode(String node, boolean displayErr) {
          // Reachability is checked first, so an unreachable node is reported with 4097 and never
          // reaches the equivalence check.
          boolean nodeReachable = false;
          Vector<String> errVect = new Vector<String>();

          nodeReachable = VerificationUtil.areNodesReachable(new String[] { node }, new Vector<String>(),
                                                             new Vector<String>(), errVect);

          // areNodesReachable adds an error on every failure path, so errVect is non-empty
          // whenever the node is unreachable.
          if (!nodeReachable) {
               if (displayErr == true) {
                    ReportUtil.printError(s_msgBundle.getMessage("4097",
                                                                 false,
                                                                 new String[] { node }) +
                                          LSEP + errVect.firstElement());
               }
               return false;
          }

          // here we put the user equivalence check :
          boolean userEquiv = VerificationUtil.isUserEquivalence(new String[] { node }, new Vector<String>(),
                                                                 new Vector<String>());

          if (!userEquiv) {
               if (displayErr == true) {
                    ReportUtil.printError(s_msgBundle.getMessage("4098",
                                                                 false,
                                                                 new String[] { node }));
               }
               return false;
          }

          return true;
     }


     /**
      * Determines if the nodes in <code>nodeList</code> are reachable and
      * returns the errors of the nodes that are not reachable in
      * <code>failNodeErrorVect</code>.
      */
     public static boolean areNodesReachable(String[] nodeList, Vector<String> succNodeVect,
                                             Vector<String> failNodeVect, Vector<String> failNodeErrorVect) {
          // All three output vectors are cleared first. On a NetworkException, failNodeErrorVect
          // holds only the exception message and both node vectors stay empty.
          succNodeVect.clear();
          failNodeVect.clear();
          failNodeErrorVect.clear();
          boolean[] nodeConArray = new boolean[nodeList.length];
          String[] nodeErrorArray = new String[nodeList.length];
          try {
               // nodeConArray and nodeErrorArray are read back by index, parallel to nodeList.
               new VerifyNetwork().checkReachFromLocalNode(nodeList, nodeConArray, nodeErrorArray);
          } catch (NetworkException e) {
               Trace.out("NetworkException " + e);
               failNodeErrorVect.add(e.getMessage());
               return false;
          }

          Trace.out("VerificationUtil::   checkReachFromSrcNode() performed!!");

          // populate the information in success and failed node list vector
          for (int i = 0; i < nodeList.length; i++) {
               String node = nodeList[i];
               if (nodeConArray[i] == true) {
                    succNodeVect.add(node);
                    Trace.out("Node '" + node + "' is reachable");
               } else {
                    failNodeVect.add(node);
                    // failNodeErrorVect stays parallel to failNodeVect: the error at index k
                    // belongs to the k-th failed node.
                    failNodeErrorVect.add(nodeErrorArray[i]);
                    Trace.out("Node '" + node + "' is not reachable");
               }
          }

          // An empty nodeList yields true with all vectors empty.
          if (failNodeVect.size() == 0) {
               return true;
          }

          return false;
     }
}
