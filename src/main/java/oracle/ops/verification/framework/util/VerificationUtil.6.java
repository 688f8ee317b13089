package oracle.ops.verification.framework.util;
import java.io.File;
import java.util.Vector;
import oracle.ops.mgmt.cluster.ClusterInfo;
import oracle.ops.mgmt.cluster.ClusterInfoException;
import oracle.ops.mgmt.cluster.NoSuchCRSHomeException;
import oracle.ops.mgmt.cluster.NoSuchExecutableException;
import oracle.ops.mgmt.cluster.Version;
import oracle.ops.mgmt.database.ConfigurationException;
import oracle.ops.mgmt.nativesystem.NativeResult;
import oracle.ops.mgmt.nativesystem.NativeSystem;
import oracle.ops.mgmt.nativesystem.SystemFactory;
import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.nls.MessageBundleList;
import oracle.ops.mgmt.trace.Trace;
import oracle.ops.verification.framework.VerificationConstants;
import oracle.ops.verification.framework.config.VDMUtil;
import oracle.ops.verification.framework.engine.ErrorDescription;
import oracle.ops.verification.framework.engine.ResultSet;
import oracle.ops.verification.framework.param.Argument;
import oracle.ops.verification.framework.param.CLSyntax;
import oracle.ops.verification.framework.param.ParamManager;
import oracle.ops.verification.framework.param.UninitializedParamManagerException;
import oracle.ops.verification.framework.report.ReportUtil;

/**
 * Utility methods for the verification framework.
 *
 */
public class VerificationUtil implements VerificationConstants
{
  /**
   * Loaded once at class initialization, so every static method here shares the Prvf bundle.
   */
  private static MessageBundle s_msgBundle = getMessageBundle("Prvf");
  /**
   * Null until setRDBMSVersion runs. It is one JVM-wide value with no synchronization, so the last
   * writer wins.
   */
  protected static String s_RDBMSVersion;
  
  /**
   * Given a node list, try to see which nodes are reachable(ping-able)
   * @param nodeList
   * @param resultSet
   * @return
   */
  public static String[] getReachableNodes(String[] nodeList, ResultSet resultSet) {
    // Errors are printed by default.
    return getReachableNodes(nodeList, resultSet, true);
  }
  
  /**
   * Given a node list, try to see which nodes are reachable(ping-able)
   * If any node is not reachable, report error and return a new node list
   * only reachable ones in it.
   * 
   * @param nodeList - list of nodes to be checked. 
   * @param resultSet - result set to feed plugins the filtered valid node list
   * @param bShowErr - indicate if error message will be shown 
   * @return array of reachable nodes
   */
  public static String[] getReachableNodes(String[] nodeList, ResultSet resultSet,
                                           boolean bShowErr) {
    // Starts as the caller's own array. It is returned as the same reference, not a copy, when the
    // check passes or when it reports failure without naming any failed node.
    String[] validNodeArr = nodeList;
    Vector<String> failNodeVect = new Vector<String>();
    Vector<String> failNodeErrorVect = new Vector<String>();
    Vector<String> succNodeVect = new Vector<String>();
    boolean allReachable = false;
    
    allReachable =
      areNodesReachable(nodeList, succNodeVect, failNodeVect, failNodeErrorVect);
    
    if (allReachable == false) {
      // Not-reachable node(s) exist
      if (succNodeVect.size() == 0) {
        // node error, no node is reachable
        if (bShowErr) {
          ReportUtil.printError(s_msgBundle.getMessage("4095", true) +
                                   LSEP + s_msgBundle.getMessage("0007", false) + LSEP);
        }
        if (resultSet != null) {
          // Add error to resultSet
          ErrorDescription errDesc = new ErrorDescription("4095", s_msgBundle);
          resultSet.addErrorDescription(errDesc);
          resultSet.addResult(nodeList, 2);
          if (nodeList != null && nodeList.length != 0) {
            for (int i = 0; i < nodeList.length; i++) {
              String node = nodeList[i];
              // Indexes failNodeErrorVect by position in nodeList. This relies on
              // areNodesReachable having recorded one error text per input node, in input order. A
              // shorter vector makes Vector.get throw ArrayIndexOutOfBoundsException here.
              errDesc = 
                  new ErrorDescription(
                      s_msgBundle.getMessage("4097", false, new String[] { node }) + 
                      LSEP + failNodeErrorVect.get(i));
              resultSet.addErrorDescription(node, errDesc);        
            }
          }
        }
        // null, not an empty array, means no node is reachable. By now every input node is marked
        // status 2 in resultSet, and the status-1 block below is skipped. Callers must null-check,
        // as isNodeReachable does.
        return null;
      } else {
        // node warning, at least one node is reachable
        if (failNodeVect.size() != 0) {
          if (bShowErr) {
            ReportUtil.printWarning(s_msgBundle.getMessage("4096", false));  
            ReportUtil.sureprintNodelist(failNodeVect);
            ReportUtil.sureprintln(s_msgBundle.getMessage("0008", false));
            ReportUtil.sureprintNodelist(succNodeVect);
          }
          // Replaced only when failed nodes were recorded; the order follows succNodeVect.
          validNodeArr = succNodeVect.toArray(new String[succNodeVect.size()]);          
        }
      }

    }
    
    // Status 1 lists the nodes kept, and status 2 each dropped node with its own error text. With
    // no failed nodes, only the status-1 entry is added.
    if (resultSet != null) {
      // OK test, got expected reachable node(s)
      resultSet.addResult(validNodeArr, 1);
      
      // Add error to resultSet
      String[] invalidArr = 
        (String[]) failNodeVect.toArray(new String[failNodeVect.size()]);
      // Sized by the failed-node count, not the error count. With fewer error texts, the tail
      // slots stay null and are printed as "null" below. With more, Vector returns a larger array.
      // Either way invalidArrError has at least invalidArr.length entries, so the loop index
      // cannot run past it.
      String[] invalidArrError = 
        (String[]) failNodeErrorVect.toArray(new String[failNodeVect.size()]);
      if (invalidArr != null && invalidArr.length != 0) {
        resultSet.addResult(invalidArr, 2);
        for (int i = 0; i < invalidArr.length; i++) {
          String node = invalidArr[i];
          ErrorDescription errDesc = 
            new ErrorDescription(
                s_msgBundle.getMessage("4097", false, new String[] { node })
                + LSEP + invalidArrError[i], s_msgBundle, "4097");
          resultSet.addErrorDescription(node, errDesc);        
        }
              
      }
    }
    
    return validNodeArr;
  }

  /**
   * Given a node list, try to see which nodes are reachable(ping-able)
   * If any node is not reachable, report node error and return a new node list
   * only reachable ones in it.
   * 
   * @param nodeList - list of nodes to be checked. 
   * @return array of reachable nodes
  */
  public static String[] getReachableNodes(String[] nodeList) {
    // Errors are printed, but nothing is recorded, since no resultSet is passed.
    return getReachableNodes(nodeList, null);
  }
  
  /**
   * Given a node, check if it is reachable
   * 
   * @param node - name of node
   * @return true for rechable node, false otherwise
   */
  public static boolean isNodeReachable(String node) {
    Trace.out("==== Checking rechability of node: " + node);
    String[] nodelist = new String[] {node};
    // No console output and no resultSet, so a single-node probe stays silent. The result is true
    // only when the one-element list comes back non-empty.
    String[] noderslt = getReachableNodes(nodelist, null, false);
    return (null != noderslt && noderslt.length != 0);
  }

  /**
   * Check which nodes from the node list have CRS installed.
   * If any node is without CRS installation, report node error and return a new node list
   * with only CRS installed ones in it.
   * 
   * @param nodeList - list of nodes to be checked.
   * @param resultSet - result set to feed plugins the filtered valid node list
   * @return
   */
  public static String[] getNodesWithCRSInstall(String [] nodeList, ResultSet resultSet) {
              
      String[] validNodeArr = nodeList;
      Vector<String> failNodeVect = new Vector<String>();
      Vector<String> succNodeVect = new Vector<String>();
      boolean crsInstallOnAll=false;

      crsInstallOnAll = isCRSInstalled(nodeList, succNodeVect, failNodeVect);
      if(crsInstallOnAll == false){
          if (succNodeVect.size() == 0) 
          {
              // node error, no node has CRS installed
              ReportUtil.printError(s_msgBundle.getMessage("4037", true) +
                                       LSEP + s_msgBundle.getMessage("0007", false) +
                                       LSEP);
              if (resultSet != null) {
                resultSet.addResult(nodeList, 2);
                
                // Add error to resultSet
                ErrorDescription errDesc = new ErrorDescription("4037", s_msgBundle);
                resultSet.addErrorDescription(errDesc);
                // validNodeArr still equals nodeList here, so every requested node gets its own
                // 7593 description.
                for (int i=0; i < validNodeArr.length; i++) {
                  String node = validNodeArr[i];
                  errDesc = new ErrorDescription("7593", new String[] {node}, s_msgBundle);
                  resultSet.addErrorDescription(node, errDesc);
                }
                             
              }
              return null;              
          } else {
              // node warning, at least one node has CRS installed
              if (failNodeVect.size() != 0) {
                  // Unlike getReachableNodes, this check has no flag to suppress console output,
                  // so errors and warnings are always printed.
                  ReportUtil.printWarning(s_msgBundle.getMessage("4038",true));
                  ReportUtil.sureprintNodelist(failNodeVect);
                  ReportUtil.sureprintln(s_msgBundle.getMessage("0008",false));
                  ReportUtil.sureprintNodelist(succNodeVect);
                  
                  String[] invalidNodeArr = 
                    failNodeVect.toArray(new String[failNodeVect.size()]);
                  if (resultSet != null) { 
                    // Add error to resultSet
                    resultSet.addResult(invalidNodeArr, 2);
                                
                    if (invalidNodeArr != null && invalidNodeArr.length != 0) {
                      resultSet.addResult(invalidNodeArr, 2);
                      
                      for (int i = 0; i < invalidNodeArr.length; i++) {
                        String node = invalidNodeArr[i];
                        ErrorDescription errDesc = 
                          new ErrorDescription("7593", new String[] {node}, s_msgBundle);
                        resultSet.addErrorDescription(node, errDesc);
                      }            
                            
                    } 
                  }
                  validNodeArr = (String[]) 
                    succNodeVect.toArray(new String[succNodeVect.size()]);
                }              
          }      
      } 
    
      if (resultSet != null){
          // OK test, got expected node(s) with CRS installed
          resultSet.addResult(validNodeArr, 1);
          
          // Dropped nodes are nodeList minus validNodeArr. For example, {n1,n2,n3} with {n1,n3}
          // valid gives {n2}. When every node has CRS, the difference is empty and nothing is
          // added.
          String[] invalidArr = diffStringArr(nodeList, validNodeArr);
          if (invalidArr != null && invalidArr.length != 0) {
            resultSet.addResult(invalidArr, 2);        
          }
      }
                
      return validNodeArr;    
  
  }

  /**
   * Check which nodes from the node list have CRS installed.
   * If any node is without CRS installation, report node error and return a new node list
   * with only CRS installed ones in it.
   * 
   * @param nodeList - list of nodes to be checked.
   * @return
   */
  public static String[] getNodesWithCRSInstall(String [] nodeList) {
    // Messages are still printed, but no results are recorded without a resultSet.
    return getNodesWithCRSInstall(nodeList, null);
  }

  /**
   * This method compares two string arrays and returns the element(s) of the
   * first array that are not in the second.
   * 
   * @param masterArr - first array
   * @param subArr - second array
   * @return - array of elements in 1st array while not in 2nd
   */
  public static String[] diffStringArr(String[] masterArr, String[] subArr) {

    Vector<String> resultVect = new Vector<String>();
           
    // Neither array may be null, and subArr may not hold null elements; null elements of masterArr
    // are kept. Matching is case-sensitive, duplicates in masterArr are all kept, and cost is
    // masterArr.length times subArr.length comparisons. For example, {a,b,c,b} minus {b} gives
    // {a,c}.
    for(int i = 0; i < masterArr.length; i++) {
      
      boolean toInclude = true;
      for (int j = 0; j < subArr.length; j++) {
        if (subArr[j].equals(masterArr[i])) {
          toInclude = false;
          break;
        }
      }
      
      if (toInclude) {
        resultVect.add(masterArr[i]);
      }
    }
    
    return resultVect.toArray(new String[resultVect.size()]);
  }
  
  /**
   * Wrapper method to get localised daemon display names from VDMUtil.
   * @param daemonTag
   * @return daemonDispName
   */

  public static String getDaemonDisplayName(String daemonTag) {

    String daemonDispName = null;
    // daemonTag must be non-null. Known tags match case-insensitively, but VDMUtil is always
    // queried with the lowercase name. A known tag with no display name prints an error and
    // returns null. Any other tag is returned unchanged.
    if(daemonTag.equalsIgnoreCase("crsd")) {
        daemonDispName = VDMUtil.getDaemonDisplayName("crsd");
        if(daemonDispName == null) {
          ReportUtil.printError(s_msgBundle.getMessage("9006",false)+LSEP);
        }    
   } else if(daemonTag.equalsIgnoreCase("ocssd")) {
      daemonDispName = VDMUtil.getDaemonDisplayName("ocssd");
      if(daemonDispName == null) {
        ReportUtil.printError(s_msgBundle.getMessage("9007",false)+LSEP);
      } 
      
    } else if(daemonTag.equalsIgnoreCase("evmd")) {
      daemonDispName = VDMUtil.getDaemonDisplayName("evmd");
      if(daemonDispName == null) {
        ReportUtil.printError(s_msgBundle.getMessage("9008",false)+LSEP);
      } 
      
    } else {
      daemonDispName = daemonTag;
    }
  
    return daemonDispName;
  }

  /**
   * Wrapper method to get daemon internal names from VDMUtil.
   * @param daemonTag
   * @return daemonIntlName
   */
  public static String getDaemonInternalName(String daemonTag) {
    String daemonIntlName = null;
    // Same rules as getDaemonDisplayName: case-insensitive tag, lowercase lookup, null after an
    // error for a known tag, and unknown tags passed through.
    if(daemonTag.equalsIgnoreCase("crsd")) {
        daemonIntlName = VDMUtil.getDaemonInternalName("crsd");
        if(daemonIntlName == null) {
          ReportUtil.printError(s_msgBundle.getMessage("9009",false)+LSEP);
        }    
   } else if(daemonTag.equalsIgnoreCase("ocssd")) {
      daemonIntlName = VDMUtil.getDaemonInternalName("ocssd");
      if(daemonIntlName == null) {
        ReportUtil.printError(s_msgBundle.getMessage("9010",false)+LSEP);
      } 
      
    } else if(daemonTag.equalsIgnoreCase("evmd")) {
      daemonIntlName = VDMUtil.getDaemonInternalName("evmd");
      if(daemonIntlName == null) {
        ReportUtil.printError(s_msgBundle.getMessage("9011",false)+LSEP);
      } 
      
    } else {
      daemonIntlName = daemonTag;
    }
  
    return daemonIntlName;
  }

  /**
   * Wrapper method to get error messagebundle for corresponding facility name
   */
  public static MessageBundle getMessageBundle(String facility) {
    return MessageBundle.getMessageBundle(facility);
  }

  public static String getEnv(String envVar) {
    String value = null;
    NativeSystem nativeSys = (new SystemFactory()).CreateSystem();
    NativeResult nativeRes = nativeSys.getEnvironment(envVar);
    // A missing result and a false status both give null, so callers see the same value for either
    // case.
    if (nativeRes != null && nativeRes.getStatus()) {
      value = nativeRes.getStringResult();
    } else {
      value = null;
    }
    
    // For DEBUG
    if (Trace.isLevelEnabled(3)) {
      Trace.out("==== getEnv reports: " + envVar + "=" + value);
    }
    
    return value;
  }
  
  /**
   * Get unique distribution ID
   * @return
   */
  public static String getUniqueDistributionID() {
    sVerificationUtil sVerification = new sVerificationUtil();
    String udid = sVerification.getUniqueDistributionID();
    
    // A blank platform ID counts as missing, but a configured CV_ASSUME_DISTID is used even if
    // blank. The result is never null and ends at "unknown" when both sources give nothing.
    if (udid == null || 0 == udid.trim().length()) {
      udid = getConfiguredValue("CV_ASSUME_DISTID", true);
      if (udid == null) {
        udid = "unknown";
      }
      
      // Debug
      Trace.out("==== Using default distribution ID: " + udid);
    }
    
    return udid;    
  }

  /**
   * Get operating system name followed by its version
   * @return OS name
   */
  public static String getOperatingSystemName() {
    // No separator is inserted. For example, os.name "Linux" and os.version "2.6.18" give
    // "Linux2.6.18".
    String OSFullName = System.getProperty("os.name") + System.getProperty("os.version");
    return OSFullName; 
  }

  /**
   * Compare versions given
   * @param version1
   * @param version2
   * @param delim
   * @return
   */
  public static int compareVersions(String version1, String version2, String delim) {
    // A new comparator is built per call. The result follows the Comparator sign convention:
    // negative, zero or positive.
    VersionComparator comparator = new VersionComparator(delim);
    return comparator.compare(version1, version2);
  }

  /**
   * @param var   name of the variable to be checked (e.g. 'CV_TRACELEVEL')
   * @param bFBToEnv  true if the fallback to environment variable is enabled, 
   *    otherwise false
   * @return  value of the configured variable, or null if the variable is not 
   *    configured
   */
  public static String getConfiguredValue(String var, boolean bFBToEnv)
  {
    ConfigUtil cu = ConfigUtil.getInstance();
    return cu.getConfiguredValue(var, bFBToEnv);
  }
  
  /**
   * Get the execution environment for VerificationFramework
   * 
   * @throws  InvalidEnvironmentException
   *               if any environment problem is detected .
   */
  public static void getExecutionEnvironment() throws InvalidEnvironmentException {
    String destLoc = getDestLoc();
    // Relative destination paths are rejected before anything else is set, so a failure here
    // leaves s_RDBMSVersion unchanged.
    if (!(new File(destLoc).isAbsolute())) {
      // destLoc is invalid
      throw new InvalidEnvironmentException(
          s_msgBundle.getMessage("9018", false, new String[] { destLoc }));
    }

    // @TODO - do not use hard-coded version number
    setRDBMSVersion("11.2.0.3.0");
    Trace.out("RDBMS Version is -->"+getRDBMSVersion());
    
    // Runs only after the RDBMS version is set, so getFrameworkVersion is usable from here on.
    // Command line misuse is rejected before the platform-specific environment step below.
    validateCmdLineExecEnvironment();
    
    sVerificationUtil sVerification = new sVerificationUtil();
    sVerification.getExecutionEnvironment();
  }
  
  /**
   * Perform command line specific checks for CRS/SIHA execution environments.
   * <p>On CRS stacks, all "-n" parameter values are treated as a node list.
   * On SIHA stacks "crsinst -n" arg may be passed one value only.
   * Such a CLI invalid arg usage needs to be detected at the earliest.
   *  
   * @throws InvalidEnvironmentException
   */
  private static void validateCmdLineExecEnvironment()
    throws InvalidEnvironmentException
  {
    Trace.out("Entered validateCmdLineExecEnvironment");
    MessageBundle theMB = 
      MessageBundle.getMessageBundle(MessageBundleList.FacilityList.Prvg);
    ParamManager pm;
    try {
      // An uninitialized ParamManager is turned into InvalidEnvironmentException, so parameters
      // must be parsed before getExecutionEnvironment is called.
      pm = ParamManager.getInstance();
    } catch (UninitializedParamManagerException upme) {
      throw new InvalidEnvironmentException(upme.getMessage());
    }
    String cmdLineLS = pm.getCommandLineString();
    
    // Checked only when isHAConfigured() holds and a command line string was recorded. Otherwise
    // no argument is inspected.
    if (isHAConfigured() && cmdLineLS != null)
    {
      // If CmdLineString exists, only then it must be validated
      boolean cndnA = pm.checkArgStage();
      boolean cndnB = cmdLineLS.contains(CLSyntax.STR_DBINST);
      boolean cndnC = cmdLineLS.contains(CLSyntax.STR_POST) &&
                      cmdLineLS.contains(CLSyntax.STR_CRSINST);
      
      // Applies when checkArgStage holds, the command contains STR_DBINST or both STR_POST and
      // STR_CRSINST, and the node list argument was given.
      if (cndnA && (cndnB || cndnC)
          && pm.hasArgument(Argument.ARG_NODELIST))
      {
        // The "-n" arg is specified here and hence the arg value.length must 
        // be 1, since SIHA is present for this engine lifecycle stack.
        String[] nodelist = pm.getMultiPartArgVal(Argument.ARG_NODELIST);
        // One node is accepted, and two or more values are rejected. Message 5741 comes from the
        // Prvg bundle, not the class-wide Prvf bundle.
        if (nodelist.length > 1)
        {
          throw new InvalidEnvironmentException(
            theMB.getMessage("5741", true));
        }
      }
    }
    Trace.out("Exit validateCmdLineExecEnvironment");
  }

  /**
   * Compare the passed in exectaskVersion with the current framework
   * version.
   * 
   * @param exectaskVersion
   * @return  true if the framework and the exectask versions are compatible, false otherwise.
   */
  public static boolean compatibleExectask (String exectaskVersion)
  {
    Trace.out ("Comparing framework version '" + getFrameworkVersion() + 
        "' with exectask version '" + exectaskVersion + "'");
    // Exact, case-sensitive string match with no version ordering. A null exectaskVersion yields
    // false rather than an exception.
    return getFrameworkVersion().equals(exectaskVersion);

  }

  /**
   * Framework version for cluvfy.<br>
   * It is the rdbms version followed by the driver version.
   * 
   * @return Framework Version
   */
  public static String getFrameworkVersion() 
  {
    // Built from s_RDBMSVersion. Before getExecutionEnvironment has set it, this returns "null."
    // followed by the suffix, and compatibleExectask then compares against that string.
    return getRDBMSVersion() + "." + "09_16_11_solaris64";
  }

  /**
   * Returns the RDBMS version from this build
   * This is also called as Release version
   * Ex: 11.2.0.3.0
   * 
   * @return 
   */
  public static String getRDBMSVersion() 
  {
    return s_RDBMSVersion;
  }

  
  /**
   * Set RDBMS version
   * @param rdbmsVer
   */
  public static void setRDBMSVersion(String rdbmsVer) 
  {
    s_RDBMSVersion = rdbmsVer;
  }
  
  /**
   * Get requested release from commandline.
   * Returns null if parameter parsing has not happened yet.
   */
  public static String getRequestedRelease()
  {
    // Stays null if parameters have not been parsed; the exception is only traced.
    String reqRel = null;
    ParamManager pm = null;
    try {
        pm = ParamManager.getInstance();
    
        reqRel = pm.getSinglePartArgVal(Argument.ARG_RELEASE);
        Trace.out("==== Requested release is: " + reqRel);
    } catch (UninitializedParamManagerException e)
    {
        // Ignore error, return null
        Trace.out(e);
    }
    
    return reqRel;
  }
  
  /**
   * Returns the SIHA release version (4 digit string).<br>
   *
   * In case SIHA version retrieval fails, it returns null. <br>
   * 
   * @return SIHA Version
   */
  public static String getSIHAReleaseVersion()
  {
    return getSIHAReleaseVersion(false);
  }

  /**
  * Returns the SIHA release version (4 digit string).<br>
  *
  * In case of any exception that happens during get SIHA version, exception is
  * propagated to the caller
  * 
  * @return SIHA Version
  * @throws NoSuchCRSHomeException, NoSuchExecutableException,
  *            ClusterInfoException, ConfigurationException, HAHomeNotFoundException
  */
  public static String getSIHAReleaseVersionWithException()
  throws NoSuchCRSHomeException, NoSuchExecutableException, 
  ClusterInfoException, ConfigurationException, HAHomeNotFoundException
  {
    String version = null;
    Version sihaVersion = getSIHAReleaseVersionObjWithException(); 
    if (sihaVersion != null)
    {
      // A null Version passes through as a null string rather than throwing.
      version = sihaVersion.toString4();
    }
    return version;
  }

  /**
   * Returns the SIHA release version (4 digit string).<br>
   *
   * In case SIHA version retrieval fails, it returns null. <br>
   * 
   * @param ignoreException -   if set to true, and in case the SIHA version is
   *                            not found, swallow the exception
   * @return SIHA Version
   */
  public static String getSIHAReleaseVersion(boolean ignoreException)
  {
    String version = null;
    Version sihaVersion = getSIHAReleaseVersionObj(ignoreException);

    //getSIHARel ... will return null in case an exception occurs
    if (sihaVersion != null)
    {
      version = sihaVersion.toString4();
    }
    
    return version;
  }
  
  /**
   * Retrieves SIHA release version object.
   * @return SIHA release version object
   */
  public static Version getSIHAReleaseVersionObj()
  {
    return getSIHAReleaseVersionObj(false);
  }

  /**
  * Retrieves SIHA release version object for the HA installation present on a
  * given path
  * @param ignoreException can ignore exceptions in most cases
  * @return SIHA release version object
  */
   public static Version getSIHAReleaseVersionObj(String sihaHome,
                                                  boolean ignoreException)
   {
     try
     {
  // Each of the five declared exceptions is traced, reported only when ignoreException is false,
  // and turned into a null return. Unchecked exceptions still propagate.
  return getSIHAReleaseVersionObjWithException(sihaHome);
     }
     catch (NoSuchCRSHomeException nche)
     {
       Trace.out("Caught NoSuchCRSHomeException");
       if (!ignoreException)
       {
         reportException(nche);
       }      
     }
     catch (NoSuchExecutableException nsee)
     {
       Trace.out("Caught NoSuchExecutableException");
       if (!ignoreException)
       {
         reportException(nsee);
       }      
     }
     catch (ClusterInfoException cie)
     {
       Trace.out("Caught ClusterInfoException");
       if (!ignoreException)
       {
         reportException(cie);
       }      
     }
     catch (ConfigurationException ce)
     {
       Trace.out("Configuration Exception: \n" +
       ce.getMessage());
       if (!ignoreException)
       {
         reportException(ce);
       }      
     }
     catch (HAHomeNotFoundException hae)
     {
       Trace.out("HAHomeNotFoundException Exception: \n" +
       hae.getMessage());
       if (!ignoreException)
       {
         reportException(hae);
       }
     }
     return null;
   }
  /**
   * Retrieves SIHA release version object.
   * @param ignoreException can ignore exceptions in most cases
   * @return SIHA release version object
  */
  public static Version getSIHAReleaseVersionObj(boolean ignoreException)
  {
    try
    {
      // Same handling as the overload that takes a home, but the HA home is looked up first.
      return getSIHAReleaseVersionObjWithException();
    }
    catch (NoSuchCRSHomeException nche)
    {
      Trace.out("Caught NoSuchCRSHomeException");
      if (!ignoreException)
      {
        reportException(nche);
      }      
    }
    catch (NoSuchExecutableException nsee)
    {
      Trace.out("Caught NoSuchExecutableException");
      if (!ignoreException)
      {
        reportException(nsee);
      }      
    }
    catch (ClusterInfoException cie)
    {
      Trace.out("Caught ClusterInfoException");
      if (!ignoreException)
      {
        reportException(cie);
      }      
    }
    catch (ConfigurationException ce)
    {
      Trace.out("Configuration Exception: \n" +
      ce.getMessage());
      if (!ignoreException)
      {
        reportException(ce);
      }      
    }
    catch (HAHomeNotFoundException hae)
    {
      Trace.out("HAHomeNotFoundException Exception: \n" +
      hae.getMessage());
      if (!ignoreException)
      {
        reportException(hae);
      }
    }
    return null;
  }
  
  /**
   * Retrieves SIHA release version object.
   * In case of any exception that happens during get SIHA version, exception is
   * propagated to the caller
   * 
   * @return SIHA release version object
   * @throws NoSuchCRSHomeException, NoSuchExecutableException,
   *            ClusterInfoException, ConfigurationException, HAHomeNotFoundException
   */
  public static Version getSIHAReleaseVersionObjWithException()
    throws NoSuchCRSHomeException, NoSuchExecutableException, 
    ClusterInfoException, ConfigurationException, HAHomeNotFoundException 
  {
    if (Trace.isLevelEnabled(2))
    {
      Trace.out("ENTRY");
    }

    String haHome = getHAHomeWithException();

    // A null HA home yields null without an exception.
    if (haHome == null)
    {
        if (Trace.isLevelEnabled(5))
        {
        Trace.out("ERROR: HA home undefined.");
        }
      return null;
    }

    return getSIHAReleaseVersionObjWithException(haHome);
  
  }

  /**
   * Retrieves SIHA release version object for the given HA home.
   * In case of any exception that happens during get SIHA version, exception is
   * propagated to the caller
   * 
   * @return SIHA release version object
   * @throws NoSuchCRSHomeException, NoSuchExecutableException, ClusterInfoException,
   *         ConfigurationException, HAHomeNotFoundException
   */     

  public static Version getSIHAReleaseVersionObjWithException(String haHome)
    throws NoSuchCRSHomeException, NoSuchExecutableException, 
    ClusterInfoException, ConfigurationException, HAHomeNotFoundException 
  {
    if (Trace.isLevelEnabled(2))
    {
      Trace.out("ENTRY");
    }

    String actVersion = null;
    Version activeVersion = null;

    ClusterInfo cluInfo = new ClusterInfo(haHome);

    actVersion = cluInfo.getSIHAReleaseVersionString();

    // null is returned before any Version object is built or traced.
    if (actVersion == null)
    {
      return  null;
    }

    if (Trace.isLevelEnabled(5))
    {
      Trace.out("HA version string obtained: \'" + actVersion + "\' ");
    }
    
    /* Construct a corresponding version object */
    activeVersion = getVersionObject(actVersion);

    if (Trace.isLevelEnabled(5))
    {
      Trace.out("\nThe version object for HA "
      + "on the local node is: " + activeVersion.toString());
    }

    
    if (Trace.isLevelEnabled(2))
    {
      Trace.out("EXIT");
    }
    
    return activeVersion;
  }
   
  /**
   * Returns the CRS active version.<br>
   *
   * In case CRS version retrieval fails, it returns null. <br>
   * 
   * @return CRS Version
   */
  public static String getCRSActiveVersion()
  {
    return getCRSActiveVersion(false);
  }
  
  /**
   * Returns the CRS active version.<br>
   *
   * In case CRS version retrieval fails, it returns null. <br>
   * 
   * @param ignoreException   if set to true, and in case the CRS version is
   *                            not found, swallow the exception
   * @return CRS Version
   */
  public static String getCRSActiveVersion(boolean ignoreException)
  {
    String activeVerStr = null;
    
    if (Trace.isLevelEnabled(2))
    {
      Trace.out("ENTRY");
    }
    
    // Blank or whitespace-only homes count as undefined and return null before the version lookup
    // is tried.
    String crsHome = getCRSHome(ignoreException);
    
    if ((crsHome == null) || (crsHome.trim().length() == 0)) 
    {
      if (Trace.isLevelEnabled(5))
      {
        Trace.out("ERROR: CRS home undefined.");
      }
      return null;
    }

    try
    {
      // The home found above only gates this call; the active version is fetched separately. A
      // null result falls through to the final null return.
      activeVerStr = getCRSActiveVersionWithException(); 
      if (activeVerStr != null)
      {
        return activeVerStr; 
      }
    }
    catch (NoSuchCRSHomeException nche)
    {
      Trace.out("Caught NoSuchCRSHomeException");
      if (!ignoreException)
      {
        reportException(nche);
      }      
    }
    catch (NoSuchExecutableException nsee)
    {
      Trace.out("Caught NoSuchExecutableException");
      if (!ignoreException)
      {
        reportException(nsee);
      }      
    }
    catch (ClusterInfoException cie)
    {
      Trace.out("Caught ClusterInfoException");
      if (!ignoreException)
      {
        reportException(cie);
      }      
    }
    // Only the three caught exception types become null here; unchecked exceptions propagate to
    // the caller.
    return null;
  }
  
  
}
