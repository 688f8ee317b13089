package oracle.ops.verification.framework.util;
import java.io.File;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;
import oracle.ops.mgmt.cluster.ClusterCmd;
import oracle.ops.mgmt.cluster.ClusterException;
import oracle.ops.mgmt.cluster.ClusterOperationException;
import oracle.ops.mgmt.cluster.NoSuchNodeException;
import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.trace.Trace;
import oracle.ops.verification.framework.VerificationConstants;
import oracle.ops.verification.framework.engine.ErrorDescription;
import oracle.ops.verification.framework.engine.Result;
import oracle.ops.verification.framework.engine.ResultSet;
import oracle.ops.verification.framework.global.GlobalExecution;
import oracle.ops.verification.framework.report.ReportUtil;

/**
  A class which contains helper methods for CVU commands.
 */
public class VerificationUtil implements VerificationConstants
{  
  private static MessageBundle s_msgBundle = getMessageBundle("Prvf");

  /**
     This method checks if CRS HOME is installed on local node
     @return true If CRS is installed.
     @return false otherwise
   */
  public static boolean isCRSInstalledOnLocalNode() throws UnknownHostException
  {
    String localNd = getLocalHost();
    String[] ndList = { localNd };
    // Only the boolean result is kept, and these per-node vectors are discarded.
    Vector<String> sucV = new Vector<String>(1);
    Vector<String> failV = new Vector<String>(1);

    return isCRSInstalled(ndList, sucV, failV);
  }

  /**
     A utility routine to check if CRS is installed on all nodes specified.
     @param nodeList The list of nodes to check
     @param succNodeVect The list of nodes on which CRS is found
     @param failNodeVect The list of nodes on which CRS isn't found
     @return true If CRS is found installed on all the nodes
   */
  public static boolean isCRSInstalled(String[] nodeList, Vector<String> succNodeVect,
                                       Vector<String> failNodeVect)
  {
    sVerificationUtil psVerUtil = new sVerificationUtil();
    // The caller's vectors are emptied, so they hold only this call's results.
    succNodeVect.clear();
    failNodeVect.clear();
    
    OUIData ouid = null;
    String inventoryFile = null;

    try
    {
      inventoryFile = psVerUtil.getInventoryFileLocation();
      ouid = OUIData.getInstance(inventoryFile);
    }
    catch(InvalidOUIInventoryDataException e)
    {
      ReportUtil.printError(e.getMessage());
      Trace.out("Invalid inventory exception");
      Trace.out("IGNORED: " + e.getClass() + ": " + e.getMessage());
    }
    
    // Without inventory data no node can be checked, so every node is reported as failed. The
    // exception above is printed and traced, not thrown.
    if(ouid == null)
    {
      /**
       * Assume CRS is not installed on all nodes.
       * Hence not checking the status of CRS on the available nodes.
       */
      Trace.out("isCRSInstalled(): ERROR instantiating the OUIData object");
      for(int i = 0; i < nodeList.length; i++)
      {
        failNodeVect.add(nodeList[i]);
      }
      return false;
    }
    
    for(int i = 0; i < nodeList.length; i++)
    {
      String node = nodeList[i];
      if(ouid.isCRSInstalledOnNode(node))
      {
        Trace.out("CRS found installed  on node: " + node);
        succNodeVect.add(node);
      }
      else
      {
        Trace.out("CRS wasn't found installed  on node: " + node);
        failNodeVect.add(node);
      }
    }

    // An empty nodeList with readable inventory returns true, since no node failed.
    if(failNodeVect.size() == 0)
    {
      return true;
    }
    else
    {
      return false;
    }
  }//end isCRSInstalled

  /**
     A utility routine to verify if the directory exists
     and is writable on all the nodes specified.
     @param nodeList Nodes on which the directory needs to be checked
     @param path The path to be checked
     @param succNodes A list of nodes on which the path is writable
     @param failNodes A list of nodes on which the path isn't writable
     @return true If the path is writable on all the nodes specified
   */
  public static boolean isDirWritable(Collection<String> nodeList, String path,
                                      Collection<String> succNodes,
                                      Collection<String> failNodes)
  {
    // pathExists clears both output collections. It fills them only when the check passes on all
    // nodes or the cluster call throws.
    String[] tempNodeList = (String[])nodeList.toArray(new String[nodeList.size()]);
    return pathExists (tempNodeList, path, 4, succNodes, failNodes);
  }

  /**
     A utility routine to verify if the directory exists
     and is writable on all the nodes specified.
     @param nodeList Nodes on which the directory needs to be checked
     @param path The path to be checked
     @param succNodes A list of nodes on which the path is writable
     @param failNodes A list of nodes on which the path isn't writable
     @return true If the path is writable on all the nodes specified
   */
  public static boolean isDirWritable(String[] nodeList, String path,
                                      Collection<String> succNodes,
                                      Collection<String> failNodes)
  {
    return pathExists (nodeList, path, 4, succNodes, failNodes);
  }

  /**
     A utility routine to verify if the parent directory in the path
     or any of its parent is writable.
     @param nodeList Nodes on which the directory needs to be checked
     @param path The full qualified path to be checked
     @param succNodes A list of nodes on which the path is writable
     @param failNodes A list of nodes on which the path isn't writable
     @return true If the path is writable on all the nodes specified
   */
  public static boolean isDirPathWritable(String[] nodeList,String path,Collection<String> succNodes,
                                      Collection<String> failNodes)
  {
    if ( Trace.isLevelEnabled(2)) Trace.out("ENTRY");
    // Each pathExists call clears succNodes and failNodes. On return they hold only the split from
    // the last check made. This first check is the one isDirWritable uses (type 4).
    if(pathExists (nodeList, path, 4, succNodes, failNodes))
    {
      return true;
    }
    // The path passes the check dirExists uses (type 1) but is not writable. An existing path is
    // judged as it is, and its parents are not tried.
    if(pathExists (nodeList, path, 1, succNodes, failNodes))
    {
      return false;
    }
    
    // A path with no separator has no parent to try.
    if(path.lastIndexOf(FSEP) == -1)
    {
        return false;
    }
    
    String parent = path.substring(0, path.lastIndexOf(FSEP));

    while (true)
    {
      Trace.out("Checking path: '" + parent + "'");
      if(pathExists (nodeList, parent, 4, succNodes, failNodes))
      {
        return true;
      }
      if(pathExists (nodeList, parent, 1, succNodes, failNodes))
      {
        return false;
      }
      if(parent.lastIndexOf(FSEP) == -1)
      {
        return false;
      }
      // Stop once the parent ends in a separator, which happens after a drive root has been
      // checked. Example with FSEP as "\": for "C:\a\b" the loop tries "C:\a", then "C:" becomes
      // "C:\", and the next pass ends here.
      if(parent.length() == parent.lastIndexOf(FSEP) + 1)
      {
        return false;
      }
      parent = parent.substring(0, parent.lastIndexOf(FSEP));
      // A bare Windows drive ("C:") needs a trailing separator to denote its root
      if((parent.charAt(parent.length()-1) == ':') && 
         (getCurrentOS().toLowerCase().startsWith("windows")) && 
         (parent.length() == "C:".length()))
      {
        // The drive root is checked as "C:" plus FSEP, three characters, so the length test above
        // ends the walk after it.
        parent = new String( parent + FSEP);
        Trace.out("Added '" + FSEP + "' to: '" + parent + "'");
      }
    }
  }

  /**
     A utility routine to verify if the directory exists
     on all the nodes specified.
     @param nodeList Nodes on which the directory needs to be checked
     @param path The path to be checked
     @param succNodes A list of nodes on which the directory exists
     @param failNodes A list of nodes on which the directory doesn't exist
     @return true If the directory exists on all the nodes specified
   */
  private static boolean dirExists(Collection<String> nodeList, String path,
                                      Collection<String> succNodes, 
                                      Collection<String> failNodes)
  {
    String[] tempNodeList = (String[])nodeList.toArray(new String[nodeList.size()]);
    return pathExists (tempNodeList, path, 1, succNodes, failNodes);
  }

  /**
     A utility routine to verify if the path specified
     exists on all the nodes.
     @param nodeList Nodes on which the directory needs to be checked
     @param path The path to be checked
     @param succNodes A list of nodes on which the path exists
     @param failNodes A list of nodes on which the path doesn't exists
     @return true If the path exists on all the nodes specified
   */
  private static boolean pathExists(Collection<String> nodeList, String path,
                                      Collection<String> succNodes, 
                                      Collection<String> failNodes)
  {
    
    String[] tempNodeList = (String[])nodeList.toArray(new String[nodeList.size()]);
    return pathExists (tempNodeList, path, 0, succNodes, failNodes);
  }

  /**
     A utility routine to verify if the path specified
     exists on all the nodes.
     @param nodeList Nodes on which the directory needs to be checked
     @param path The path to be checked
     @param pathType The type of path to be checked for
     @param succNodes A list of nodes on which the path exists
     @param failNodes A list of nodes on which the path doesn't exists
     @return true If the path check succeeds on all the nodes specified
   */
  public static boolean pathExists (String[] nodeList, String path, int pathType,
                                    Collection<String> succNodes, 
                                    Collection<String> failNodes)
  {
    ClusterCmd clusterCmd = new ClusterCmd();
    if ( Trace.isLevelEnabled(2)) Trace.out("ENTRY");
    // Both output collections are cleared first, so they hold only this call's results.
    succNodes.clear();
    failNodes.clear();
    boolean succ;
    try
    {
      if(isLocalNodeOperation())
      {
        // For a local-node operation the given names are not sent. The check runs once under the
        // name "localnode", and that single outcome is applied to every entry of nodeList.
        succ = clusterCmd.pathExists(new String[]{"localnode"}, path, pathType);
      }
      else
      {
        succ = clusterCmd.pathExists(nodeList, path, pathType);
      }
      // A false return with no exception adds nothing to either list. Callers that split nodes
      // from these lists then find neither side filled.
      if(succ == true)
      {
        for(int i = 0; i < nodeList.length; i++)
        {
          succNodes.add(nodeList[i]);
        }
      }
    }
    catch(ClusterException ce)
    {
      // The whole cluster call failed, so every node is recorded as failed.
      Trace.out("Exception occured: \n" + ce);
      succ = false;
      for(int i = 0; i < nodeList.length; i++)
      {
        failNodes.add(nodeList[i]);
      }
    }
    catch(ClusterOperationException coe)
    {
      // Each node is judged on its own here. Status 0 counts as success and any other status as
      // failure. Status 2 also carries an exception, whose message is traced. The method still
      // returns false even if every node reported 0.
      Trace.out("Didn't expect ClusterOperationException " + coe);
      succ = false;
      for(int i = 0; i < nodeList.length; i++)
      {
        try
        {
          int status = coe.getStatus(nodeList[i]);
          if ( 0 == status ) 
          {
            succNodes.add(nodeList[i]); 
          }
          else 
          {
            failNodes.add(nodeList[i]);
            if ( 2 == status)
            {
              Trace.out(coe.getException(nodeList[i]).getMessage());
            }
          } 
        }
        catch(NoSuchNodeException ns)
        {
          // A node missing from the exception's status table is counted as failed.
          Trace.out("\n UNEXPECTED::: \n" + ns);
          failNodes.add(nodeList[i]);
        }
      }
    }
    return succ;
  }
  
  /**
   * To check whether destloc exist on all the nodes 
   * Checks whether the destloc is writeable or not
   * Checks whether a compatible exectask exists on all the nodes
   * Checks the remote exec file list on all the nodes
   * @param nodeList node list on which to validate destloc
   * @param resultSet the result set to be updated
   * @param succNodes the nodes on which destloc is writeable
   * @param failNodes the nodes on which destloc is not writeable
   * @param report Boolean flag to whether to print error
   * @return true if destloc is writeable on all nodes
   */
  public static boolean checkDestLoc(String[] nodeList, ResultSet resultSet,
                                     Collection<String> succNodes, 
                                     Collection<String> failNodes,
                                     boolean report)
  {
    Vector<String> wDLNodes = new Vector<String>();
    Vector<String> noWDLNodes = new Vector<String>();
    String destLoc = getDestLoc();
    String subDirPath = getCVUSubDirPath();
    ResultSet verResultSet = new ResultSet();
    Vector incompatibleNodes = new Vector();
    ClusterCmd clusterCmd = new ClusterCmd();
    
    Trace.out("destloc is--->" + destLoc);
    Trace.out("subDirPath is--->" + subDirPath);
    
    succNodes.clear();
    failNodes.clear();
    
    // The outputs are cleared before this guard, so a null or empty list returns false with both
    // collections empty.
    if((nodeList == null) || (nodeList.length == 0))
    {
      return false;
    }
    
    /////////////////////////////////////////////////////////////
    // The directory may not exist. So create it.
    try
    {
      // The subdirectory is created first so the writability checks below can see it. A failure
      // here is only traced, because those checks then report the nodes affected.
      ClusterCmd cmd = new ClusterCmd();
      cmd.createDirWithModeOnNodes(nodeList, subDirPath);
    }
    catch(ClusterException e)
    {
      Trace.out("ce exception occurred when trying to create CV_DESTLOC:" + e.getMessage()); 
    }
    
    ///////////////////////////////////////////////////////////////

    // 1. partition nodeList into wDLNodes and noWDLNodes
    isDirWritable(nodeList, destLoc, wDLNodes, noWDLNodes);
    // On nodes where destloc is writable, a writable subdirectory passes outright.
    if(wDLNodes.size() > 0)
    {
      Vector<String> wSubDirNodes = new Vector<String>();
      Vector<String> noWSubDirNodes = new Vector<String>();

      isDirWritable((wDLNodes), subDirPath, wSubDirNodes, noWSubDirNodes);
      succNodes.addAll(wSubDirNodes);
      
      if(noWSubDirNodes.size() > 0)
      {
        Vector<String> subDirNodes = new Vector<String>();
        Vector<String> noSubDirNodes = new Vector<String>();

        // A node whose subdirectory is not writable fails only if the subdirectory exists. Where
        // it is absent, the node still counts as a success.
        dirExists((noWSubDirNodes), subDirPath, subDirNodes, noSubDirNodes);
        succNodes.addAll(noSubDirNodes);
        
        if(subDirNodes.size() > 0)
        {
          if(report == true)
          {
            Object[] args = new String[1];
            args[0] = subDirPath;
            ReportUtil.printError(s_msgBundle.getMessage("9013", false, args));
            ReportUtil.sureprintNodelist(subDirNodes);
          }
          failNodes.addAll(subDirNodes);
          String[] tempNodeList = (String[])subDirNodes.toArray(new String[subDirNodes.size()]);
          resultSet.addResult (tempNodeList, 2);
          Iterator nodeIter = subDirNodes.iterator();
          while(nodeIter.hasNext())
          {
            String node = (String)nodeIter.next(); 
            ErrorDescription errDesc =  new ErrorDescription(s_msgBundle.getMessage("7546", false, new String[]{destLoc, node}),
                                                             s_msgBundle.getMessage("7547", false, new String[]{subDirPath}),
                                                             s_msgBundle.getMessage("7548", false)); 
            resultSet.addErrorDescription(node, errDesc);
          }
        }
      }
    }
    // On nodes where destloc is not writable, an existing destloc fails. A missing one passes if
    // its parent is writable.
    if(noWDLNodes.size() > 0)
    {
      Vector<String> dLNodes = new Vector<String>();
      Vector<String> noDLNodes = new Vector<String>();
      
      pathExists((noWDLNodes), destLoc, dLNodes, noDLNodes);

      if(dLNodes.size() > 0)
      {
        failNodes.addAll(dLNodes);
        String[] tempNodeList = (String[])dLNodes.toArray(new String[dLNodes.size()]);
        resultSet.addResult(tempNodeList, 2);
        if(report == true)
        {
          Object[] args = new String[1];
          args[0] = destLoc;
          ReportUtil.printError(s_msgBundle.getMessage("9012", false, args));
          ReportUtil.sureprintNodelist(dLNodes);
        }
        Iterator nodeIter = dLNodes.iterator();
        while(nodeIter.hasNext())
        {
          String node = (String)nodeIter.next();
          ErrorDescription errDesc = new ErrorDescription(s_msgBundle.getMessage("7546", false, new String[]{destLoc, node}),
                                                          s_msgBundle.getMessage("7549", false, new String[]{destLoc}),
                                                          s_msgBundle.getMessage("7548", false));
          resultSet.addErrorDescription(node, errDesc);
        }        
      }
      if(noDLNodes.size() > 0)
      {
        Vector<String> wParentNodes = new Vector<String>();
        Vector<String> noWParentNodes = new Vector<String>();
        // getParent drops the last name component, so "/tmp/cvu" gives "/tmp".
        String destLocParent = new File(destLoc).getParent();
        
        isDirWritable((noDLNodes), destLocParent, wParentNodes, noWParentNodes);
        succNodes.addAll(wParentNodes);

        if(noWParentNodes.size() > 0)
        {
          failNodes.addAll(noWParentNodes);
          String[] tempNodeList = (String[])noWParentNodes.toArray(new String[noWParentNodes.size()]);
          resultSet.addResult(tempNodeList, 2);
          if(report == true)
          {
            Object[] args = new String[1];
            args[0] = destLoc;
            ReportUtil.printError(s_msgBundle.getMessage("9014", false, args));
            ReportUtil.sureprintNodelist(noWParentNodes);
          }
          Iterator nodeIter = noWParentNodes.iterator();
          while(nodeIter.hasNext())
          {
            String node = (String) nodeIter.next();
            ErrorDescription errDesc = new ErrorDescription(s_msgBundle.getMessage("7546", false, new String[]{destLoc, node}),
                                                            s_msgBundle.getMessage("7550", false, new String[]{destLoc, node}),
                                                            s_msgBundle.getMessage("7548", false));
            resultSet.addErrorDescription(node, errDesc);
          }
        }
      }
    }
    // The pass list is recorded once, after all the branches above have added to succNodes.
    if(succNodes.size() > 0)
    {
      String[] tempNodeList = (String[])succNodes.toArray(new String[succNodes.size()]);
      resultSet.addResult (tempNodeList, 1);
    }
    if(failNodes.size() > 0)
    {
      // There are three report forms: a one-node run, a run where every node failed, and a partial
      // failure that lists the nodes that passed.
      if(1 == nodeList.length)
      {
        Object[] args = null;
        if(report == true)
        {
          ReportUtil.sureprintln(s_msgBundle.getMessage("9016", false, args));
          ReportUtil.sureprintln(s_msgBundle.getMessage("0007",false));
        }
        ErrorDescription errDesc = new ErrorDescription(s_msgBundle.getMessage("7552", false, new String[]{destLoc}));
        errDesc.setCause(s_msgBundle.getMessage("7553", false));
        errDesc.setAction(s_msgBundle.getMessage("7554", false));
        resultSet.addErrorDescription(errDesc);
      }
      else if(failNodes.size() == nodeList.length)
      {
        Object[] args = null;
        if (report)
        {
          ReportUtil.sureprintln(s_msgBundle.getMessage("9016",false, args));
          ReportUtil.sureprintln(s_msgBundle.getMessage("0007",false));
        }
        ErrorDescription errDesc = new ErrorDescription(s_msgBundle.getMessage("7551", false, new String[]{destLoc}));
        errDesc.setCause(s_msgBundle.getMessage("7553", false));
        errDesc.setAction(s_msgBundle.getMessage("7554", false));
        resultSet.addErrorDescription(errDesc);
      }
      else
      {
        if(report == true)
        {
          ReportUtil.sureprintln(s_msgBundle.getMessage("0008",false));
          ReportUtil.sureprintNodelist(new Vector(succNodes));
        }
      }
    }

    // With no node passing, the exectask copy and every later step are skipped.
    if(succNodes.size() == 0)
    {
      return false;
    }

    //2. copy exectask to all the nodes 
    String[] tempNodeList = (String[])succNodes.toArray(new String[succNodes.size()]);
    GlobalExecution tempGlobalExecution = new GlobalExecution();
    tempGlobalExecution.getExectaskVer(tempNodeList, verResultSet);
    Trace.out("VerificationUtil::   getExectaskVer() performed!!");
    
    // The outputs are rebuilt from the version results. Earlier destloc failures no longer appear
    // in failNodes, but they stay recorded in resultSet.
    succNodes.clear();
    failNodes.clear();
    incompatibleNodes.clear();

    /** Repopulates succNodes, failNodes and incompatibleNodes
     from the exectask version results.
    */
    checkGetExectaskVerResults(resultSet, verResultSet, succNodes, failNodes, 
                               incompatibleNodes, report);

    if(incompatibleNodes.size() != 0)
    {
      Trace.out("The exectask is found to be incompatiable on nodes: " +
                  strVect2List(incompatibleNodes));
      
      tempNodeList = (String[])(String[]) incompatibleNodes.toArray(new String[incompatibleNodes.size()]);
      
      // Each incompatible node has its subdirectory contents removed and exectask fetched again.
      // It passes only if the new version check reports it as succeeded.
      for(int i = 0; i < tempNodeList.length; i++)
      {
        String node =  tempNodeList[i];
        boolean succ = false;
        
        try
        {
	  succ = clusterCmd.removeDirectory(new String[]{node}, subDirPath, true);
          if(succ == true)
          {
            Trace.out("Successfully deleted the contents of directory '" + 
                            subDirPath + "' on node '" + node + "'");
	    Vector newSuccNode = new Vector();
	    Vector newFailNode = new Vector(); 
            Vector newIncompatibleNode = new Vector();

            Trace.out("Populating destloc with new exectask on node :" + node);

            (new GlobalExecution()).getExectaskVer( new String[] {node}, verResultSet );           
            checkGetExectaskVerResults(resultSet, verResultSet, newSuccNode, newFailNode,
                                              newIncompatibleNode, report);
 
	    if(newSuccNode.size() != 0) 
	    {
	      Trace.out("Compatible exectask copied to node :" + node);
              succNodes.add(node);
	    }
	    else
	    {
	      Trace.out("Incompatible exectask. New exectask couldn't be copied to node :" + node);
	      failNodes.add(node);
	      resultSet.addResult(node, 2);
	    }

          }
        }
        catch(ClusterException ce)
        {
	  Trace.out("Exception occured: \n" + ce);
          Trace.out("Failure in deleting contents of directory '" + 
                          subDirPath + "' on node '" + node + "'");
          failNodes.add(node);
          resultSet.addResult(node, 2);
          if(report == true)
          {
            ReportUtil.printError(s_msgBundle.getMessage("7546", false, new String[]{destLoc, node}) + LSEP +
                             s_msgBundle.getMessage("0007", false) + LSEP);
          }
          ErrorDescription errDesc = new ErrorDescription(s_msgBundle.getMessage("7546", false, new String[]{destLoc, node}),
                                                          s_msgBundle.getMessage("7555", false, new String[]{subDirPath}),
                                                          s_msgBundle.getMessage("7548", false));
          resultSet.addErrorDescription(node, errDesc);
        }
      }
    }
    
    //----------------------- checking remote exec file list -----------------------------------
    
    if(succNodes.size() > 0)
    {
       /** check the remote exec file list on the succeeded nodes and
       * repopulate the sub directory where it is missing.
       */
       
       List<String> remExecFailNodes = new ArrayList<String>();      

       // checkRemExecFileList fills remExecFailNodes with passed nodes that lack remote exec
       // files. Each is repaired by the same remove-and-refetch step used for incompatible nodes.
       checkRemExecFileList(succNodes,remExecFailNodes,resultSet);
       if(remExecFailNodes.size() !=0)
       {
         
         Trace.out("Some of the remote files are found missing on nodes: " +
                  strCollection2String(remExecFailNodes));
        
         // The loop walks an array copy because successful retries remove entries from
         // remExecFailNodes inside the loop.
         tempNodeList = (String[])(String[]) remExecFailNodes.toArray(new String[remExecFailNodes.size()]);

         for(int i = 0; i < tempNodeList.length; i++)
         {
            String node =  tempNodeList[i];
            boolean succ = false;

            try
            {
	      succ = clusterCmd.removeDirectory(new String[]{node}, subDirPath, true);
              if(succ == true)
              {
                Trace.out("Successfully deleted the contents of directory '" + 
                            subDirPath + "' on node '" + node + "'");
	        Vector newSuccNode = new Vector();
		Vector newFailNode = new Vector(); 
                Vector newIncompatibleNode = new Vector();
		// The repair check uses a fresh result set, so this node's outcome is not mixed with
		// earlier version results.
		ResultSet remVerResultSet =  new ResultSet();
                Trace.out("Populating destloc with new exectask on node :" + node);

               (new GlobalExecution()).getExectaskVer( new String[] {node}, remVerResultSet ); 
               checkGetExectaskVerResults(resultSet, remVerResultSet,newSuccNode, newFailNode,
                                              newIncompatibleNode, report);
 
	       if(newSuccNode.size() != 0) 
	       {
	         Trace.out("Populating destloc with new exectask on node :" + node);
                 // Only the nodes left in remExecFailNodes are dropped from succNodes below.
                 remExecFailNodes.remove(node); 
		 resultSet.addResult(node,new Result(node,1));
	       }
	       else
	       {
	         Trace.out("Incompatible exectask. New exectask couldn't be copied to node :" + node);
		 resultSet.addResult(node,2);
		
	       }

             }
          }
          catch(ClusterException ce)
          {
	    Trace.out("Exception occured: \n" + ce);
            Trace.out("Failure in deleting contents of directory '" + 
                          subDirPath + "' on node '" + node + "'");
            // A node whose directory could not be cleared leaves succNodes at once. It stays in
            // remExecFailNodes and is reported with the rest below.
            succNodes.remove(node);
            resultSet.addResult(node, 2);
            if(report == true)
            {
              ReportUtil.printError(s_msgBundle.getMessage("7546", false, new String[]{destLoc, node}) + LSEP);
            }
            ErrorDescription errDesc = new ErrorDescription(s_msgBundle.getMessage("7546", false, new String[]{destLoc, node}),
                                                            s_msgBundle.getMessage("7555", false, new String[]{subDirPath}),
                                                            s_msgBundle.getMessage("7548", false));
            resultSet.addErrorDescription(node, errDesc);
          }
        }
      }         

    // This block sits inside the succNodes check, so it runs only when some node passed the
    // exectask step.
    if(remExecFailNodes.size() != 0)
    {
       /** Nodes on which the remote files are still missing
       *   are removed from the succeeded nodes.
       */
       String errorMsg =  s_msgBundle.getMessage("7650", false, new String[]{subDirPath});
       if(report == true)
       {
         ReportUtil.printError(errorMsg);
         ReportUtil.sureprintNodelist(remExecFailNodes.toArray(new String[0]));
       }  
       // Nodes that still lack remote files after the retries are no longer counted as passed.
       succNodes.removeAll(remExecFailNodes);

       if(report == true)
       {
         if (succNodes.size() > 0)
         {
           ReportUtil.sureprintln(s_msgBundle.getMessage("0008",false));
           ReportUtil.sureprintNodelist(new Vector(succNodes));
         }
       } 
 
    }
     }
    //------------------------------------------------------------------
    
     if(succNodes.size() == 0)
    {
      // succNodes is empty here when every node failed the exectask step or every remote-file
      // repair failed.
      if(report == true)
      {
        ReportUtil.printError(s_msgBundle.getMessage("7560", false) + LSEP +
                         s_msgBundle.getMessage("0007", false) + LSEP);
      }
      ErrorDescription errDesc = new ErrorDescription(s_msgBundle.getMessage("7560", false));
      resultSet.addErrorDescription(errDesc);
    }

    resultSet.traceResultSet("Before return from checkDestLoc with #succNodes=" + succNodes.size() +
                             ";#failNodes=" + failNodes.size() +
                             ";#nodes=" + nodeList.length);
    // The result is true only when every node in nodeList ended as a success. A partial pass
    // returns false while succNodes still lists the nodes that passed.
    return succNodes.size() == nodeList.length;

  }
  
}
