package oracle.ops.verification.framework.util;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import oracle.cluster.cmdtools.CmdToolUtilException;
import oracle.cluster.cmdtools.OIFCFGResult;
import oracle.cluster.cmdtools.OIFCFGUtil;
import oracle.cluster.cmdtools.USMDriverUtil;
import oracle.cluster.cvu.CVU;
import oracle.cluster.cvu.CVUException;
import oracle.cluster.cvu.CVUFactory;
import oracle.cluster.deployment.ClusterwareInfo;
import oracle.cluster.impl.crs.ResourceLiterals;
import oracle.cluster.impl.verification.AvailableSpaceInfoImpl;
import oracle.cluster.impl.verification.FixupGeneratorResultImpl;
import oracle.cluster.impl.verification.SpaceResultSetImpl;
import oracle.cluster.install.InstallException;
import oracle.cluster.resources.PrCiMsgID;
import oracle.cluster.util.NotExistsException;
import oracle.cluster.verification.AvailableSpaceInfo;
import oracle.cluster.verification.DiskInfoResultSet;
import oracle.cluster.verification.FixupGeneratorResult;
import oracle.cluster.verification.InvalidPathException;
import oracle.cluster.verification.NoFixupGeneratorResultException;
import oracle.cluster.verification.PreReqNotSupportedException;
import oracle.cluster.verification.SpaceResultSet;
import oracle.cluster.verification.StorageUnit;
import oracle.cluster.verification.VerificationError;
import oracle.cluster.verification.VerificationException;
import oracle.cluster.verification.constraints.XmlParserException;
import oracle.cluster.verification.constraints.XmlTaskFactory;
import oracle.cluster.verification.util.DBUtils;
import oracle.cluster.verification.util.DBUtilsException;
import oracle.cluster.verification.util.VerificationType;
import oracle.cluster.verification.util.XmlFilePathException;
import oracle.ops.mgmt.cluster.ClusterCmd;
import oracle.ops.mgmt.cluster.ClusterException;
import oracle.ops.mgmt.cluster.ClusterInfo;
import oracle.ops.mgmt.cluster.ClusterInfoException;
import oracle.ops.mgmt.cluster.ClusterOperationException;
import oracle.ops.mgmt.cluster.LocalCSSException;
import oracle.ops.mgmt.cluster.NoSuchCRSHomeException;
import oracle.ops.mgmt.cluster.NoSuchExecutableException;
import oracle.ops.mgmt.cluster.NoSuchNodeException;
import oracle.ops.mgmt.cluster.Version;
import oracle.ops.mgmt.command.Command;
import oracle.ops.mgmt.command.registry.RegistryKeyData;
import oracle.ops.mgmt.database.ConfigurationException;
import oracle.ops.mgmt.nativesystem.NativeException;
import oracle.ops.mgmt.nativesystem.NativeResult;
import oracle.ops.mgmt.nativesystem.NativeSystem;
import oracle.ops.mgmt.nativesystem.SystemFactory;
import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.nls.MessageBundleList;
import oracle.ops.mgmt.trace.Trace;
import oracle.ops.util.Utils;
import oracle.ops.verification.framework.VerificationConstants;
import oracle.ops.verification.framework.command.GetSpaceCommand;
import oracle.ops.verification.framework.config.VDMUtil;
import oracle.ops.verification.framework.engine.ErrorDescription;
import oracle.ops.verification.framework.engine.Result;
import oracle.ops.verification.framework.engine.ResultSet;
import oracle.ops.verification.framework.engine.task.Task;
import oracle.ops.verification.framework.global.GlobalExecution;
import oracle.ops.verification.framework.global.GlobalHandler;
import oracle.ops.verification.framework.network.NetworkException;
import oracle.ops.verification.framework.network.VerifyNetwork;
import oracle.ops.verification.framework.param.Argument;
import oracle.ops.verification.framework.param.CLSyntax;
import oracle.ops.verification.framework.param.ParamManager;
import oracle.ops.verification.framework.param.UninitializedParamManagerException;
import oracle.ops.verification.framework.report.ReportUtil;
import oracle.ops.verification.framework.storage.StorageException;
import oracle.ops.verification.framework.storage.StorageInfo;
import oracle.ops.verification.framework.storage.TypeFinder;

/**
  A class which contains helper methods for CVU commands.
 */
/**
 * Utility methods for the verification framework.
 *
 */
/**
 * Static helpers for querying CRS versions and for deciding whether a check targets only the local
 * node. The local-node decision is cached in static fields shared by all callers.
 */
/**
 * This is Verification Utility class. All the public static methods used 
 * internally across the verification framework.
 */

/**
 * Static helpers. Answers that depend on the platform are delegated to sVerificationUtil.
 */
/**
 * Static helpers shared by verification tasks. Several methods forward their arguments unchanged
 * to sVerificationUtil.
 */
public class VerificationUtil implements VerificationConstants
{
  public static final String CVUQDISK_PACKAGE_NAME = "cvuqdisk"; 

    /**
     * The two bundles are separate, so message ids are looked up per bundle: Prvf ids through
     * s_msgBundle and Prvg ids through s_gMsgBundle.
     */
     /**
      * All message IDs used in this class are looked up in this one bundle.
      */
  /**
   * Loaded once at class initialization, so every static method here shares the Prvf bundle.
   */
    /**
     * Loaded once at class initialisation. Message ids below are drawn from both bundles.
     */
  /**
   * Message bundle for Prvf messages.
   */
  private static MessageBundle s_msgBundle = getMessageBundle("Prvf");

  /**
   * Message bundle for Prvg messages.
   */
  private static MessageBundle s_gMsgBundle = getMessageBundle("Prvg");

  //Size constants.
  /**
   * Each multiple is 1024 times the one before, so TERA_BYTE is 2^40, which is 1099511627776
   * bytes.
   */
  private static long KILO_BYTE = 1024;
  /**
   * 1024 * 1024 = 1,048,576 bytes.
   */
  private static long MEGA_BYTE = KILO_BYTE  * KILO_BYTE;
  /**
   * 1,073,741,824 bytes.
   */
  private static long GIGA_BYTE = MEGA_BYTE  * KILO_BYTE;
  /**
   * 1,099,511,627,776 bytes, beyond the int range, which is why these are long.
   */
  private static long TERA_BYTE = GIGA_BYTE  * KILO_BYTE;

  //Log properties
  private static String TRACE_CLUVFY_FNAME = "cvutrace.log";
    /**
     * Default caller id used when setting up tracing.
     */
  private static int CLUVFY = 1;
  private static String CV = "cv";
  private static String LOG = "log";

  // Should reporting of exceptions be suppressed?
	// When true, InstallExceptions raised while querying ClusterwareInfo
	// are not passed to reportException().
  private static boolean m_noReportException = false;
  private static boolean m_isLocalNodeOperationChecked = false;
  private static boolean m_isLocal = false;
  private static boolean m_inReleaseVersionFallback = false;

  public static final String NODE_ALL = "CV_NODE_ALL";
  public static final String ASSUME_DISTID = "CV_ASSUME_DISTID";
  public static final String ASSUME_CL_VERSION = "CV_ASSUME_CL_VERSION";
  public static final String DEFAULT_BROWSER_LOCATION = "CV_DEFAULT_BROWSER_LOCATION";
  public static final String ORA_INST_INVPTR_PROPERTY = "oracle.installer.invPtrLoc";
  private static final String CTSS_CHECK_COMMAND = "crsctl check ctss";
  private static final String CTSS_RES_QUERY_COMMAND = "crsctl stat resource ora.ctssd -init";
  public static final String FIXUP_RESPONSE = "fixup.response";
  public static final String FIXUP_ENABLE = "fixup.enable";
  private static final String VDISK_DEFAULT_PERMISSIONS = "0640";
  private static final String ASM_PATH_CHARACTER = "+";
  private static final String CV_CRS_PREREQ_XML = "crsinst_prereq.xml";
  private static final String CV_DB_PREREQ_XML = "dbinst_prereq.xml";
  private static final String CV_HA_PREREQ_XML = "sihainst_prereq.xml";
  public static final String HA_HOME_REQ = "HA";
  public static final String CRS_HOME_REQ = "CRS";
  public static final String HA_OR_CRS_HOME_REQ = "BOTH";
  public static final String ORACLE_USER = "ORACLE_USER";
  public static final String ORA_CRS_HOME = "ORA_CRS_HOME";

  protected static String s_cvhome;
  protected static String s_destloc;
  protected static String m_fixupRootDir;
  protected static boolean m_defaultFixupReqd;
  protected static boolean m_fixupGenerated;
  protected static String m_settledFixupRootDir;
  protected static String s_traceloc;
  /**
   * Null until setRDBMSVersion runs. It is one JVM-wide value with no synchronization, so the last
   * writer wins.
   */
  protected static String s_RDBMSVersion;
  protected static String s_currentGroup;
  protected static boolean m_isLocalNodeOper;
  protected static String s_HAHome;
  /**
   * Each single call on these maps is synchronized, but iterating over one needs a lock on the map
   * itself.
   */
    /*
     * This stores the variables and its corresponding values.
     */
  protected static Map<String, String> s_variableValueRepos = Collections.synchronizedMap(new HashMap<String, String>());
    /*
     * This stores the conditions and its corresponding value as ture/false.
     */
  protected static Map<String, Boolean> s_conditionValueRepos = Collections.synchronizedMap(new HashMap<String, Boolean>());
    /*
     * This stores the xml file ("crsinst_prereq.xml") path. 
     * An Xml file path may be different for each Verification Type.
     */
  /**
   * The synchronized wrapper guards single put and get calls. Iterating over the map still needs a
   * lock on the map itself.
   */
  protected static Map<VerificationType, String> s_preReqXmlRepos = Collections.synchronizedMap(new HashMap<VerificationType, String>());
    /*
     * Pre-req xml file used for all verification types, if set.
     */
  protected static String s_genericPreReqXmlFile = null;
    /**
     * Name of the CVU specific log file.
     */
  protected static String s_cvuLogFile = null;
  
  public static void setNoReportException(boolean x) {
    m_noReportException = x;
  }

  /**
   * It gets the nodelist from one of the following:
   * 1) If the nodelist arg is not specified, the local hostname is used.
   * 2) If the nodelist arg is '=all=', then it gets the static nodelist.
   * 3) Else it gets the nodelist specified by the user.
   * The node names are shortened and duplicates are removed.
   *
   * @return nodelist
   * @throws NodelistNotFoundException Node list not found.
   */
  public static String[] getNodelist() throws NodelistNotFoundException
  {
    ParamManager pm = null;
    try
    {
      pm = ParamManager.getInstance();
    }
    catch(UninitializedParamManagerException e)
    {
      throw new NodelistNotFoundException(e.getMessage());
    }
 
    Argument nodelistArg = pm.getArgument(Argument.ARG_NODELIST);
    String[] nodelist = null;

    if(nodelistArg == null)
    {
      nodelist = null;
    }
    else if(nodelistArg.isAllSpecified())
    {
      nodelist = getStaticNodelist();
    }
    else
    {
      nodelist = pm.getMultiPartArgVal(Argument.ARG_NODELIST);
    }

    // If nodelist is still null, then get local hostname.
    if(nodelist != null)
    {
      Trace.out("====VerificationUtil gets the nodelist from ParamManager as: ");
      for (int i=0; i < nodelist.length; i++)
      {
        Trace.out("  ==Node "+ i +" is:" + nodelist[i]);
      }
    }
    else
    {
      Trace.out("Nodelist was null. Trying to get the localhost");
      try
      {
        // getLocalHost already returns the short name, so this list holds one short, unlowered
        // host name.
        nodelist = new String[1];
        nodelist[0] = getLocalHost();
      }
      catch(UnknownHostException e)
      {
        Trace.out("Could not retrieve localhost name. " + e.getMessage());
        throw new NodelistNotFoundException(e.getMessage());
      }
    }

    for(int p=0; p< nodelist.length; p++)
    {
      Trace.out("==== Nodelist before processing: nodelist["+p+"]:" + nodelist[p]);
    }

    // Shorten the host names and drop duplicates
    HashSet<String> hset = new HashSet<String>(nodelist.length);

    if (nodelist != null)
    {
      for (int k=0; k<nodelist.length; k++)
      {
        // Entries are overwritten with their short form before being collected.
        nodelist[k] = getShortHostname(nodelist[k]);
        hset.add(nodelist[k]);
      }
      nodelist = hset.toArray(new String[hset.size()]);
    }

    for (int p=0; p<nodelist.length; p++)
    {
      Trace.out("==== Nodelist after: nodelist["+p+"]:" + nodelist[p]);
    }

    return nodelist;
  }

  /**
   * Given a hostname, this method returns the short hostname. 
   * If longHostname is node1.example.com, this method returns node1.
   * @param longHostname
   * @return
   */
  public static String getShortHostname(String longHostname)
  {

    if(longHostname == null)
      return null;

    // Everything from the first dot on is cut, so "node1.example.com" gives "node1". A name
    // without a dot is returned unchanged.
    int dotIdx = longHostname.indexOf(".");
    String hostName = (dotIdx != -1) ?
        longHostname.substring(0, dotIdx) :
            longHostname;

    return hostName;
  }
  /**
   * Static method to get the local node name.
   * In HA mode this returns the lower cased short hostname of the local node,
   * otherwise the local node name known to the clusterware.
   * @return
   * @throws NodelistNotFoundException 
   */
  public static String getLocalNodename() throws NodelistNotFoundException 
  {
    String localNodeName = null;

    // In HA mode a host lookup failure is only reported, and null is returned instead of an
    // exception.
    if(isHAConfigured())
    {
      try {
        // The result is short and lower cased, so "Node1.example.com" gives "node1".
        localNodeName = getNodeName(getLocalHost());
      } catch (UnknownHostException e) {
          Trace.out("UnknownHostException Thrown with message : " + e.getMessage());
          reportException(e);
        }
      } else
      {
         String crsHome = getCRSHome();
         //get the local nodename from CRS.
         try
         {
           ClusterInfo cluInfo = new ClusterInfo(crsHome);
           localNodeName = cluInfo.getLocalNodeName();
         }
         catch(NoSuchCRSHomeException nche)
         {
           Trace.out("====  ALERT!! CRS_HOME is bad or missing. NoSuchCRSHomeException: '" +
                     nche.getMessage() + "'");
        throw new NodelistNotFoundException(s_msgBundle.getMessage( "9001", false, new Object[] { crsHome }));
      }
      catch(NoSuchExecutableException nsee)
      {
        Trace.out("==== ALERT!! olsnodes executable is missing. NoSuchExecutableException: '" +
                      nsee.getMessage() + "'");
        throw new NodelistNotFoundException(s_msgBundle.getMessage( "9003", false));
      }
      catch(ClusterInfoException cie)
      {
        Trace.out("==== ALERT!! CRS home available, but olsnodes  does not work. Exception: '" +
                      cie.getMessage() + "'");
        throw new NodelistNotFoundException(s_msgBundle.getMessage( "9004", false));
      } //end-catch ClusterInfoException
    }//end-else: HA not configured.

    return localNodeName;
  }


  /**
  * It looks up from the system the hostname for the local machine.
  *
  * @return Hostname of the local machine.
  * @throws UnknownHostException
  */
  public static String getLocalHost() throws UnknownHostException
  {
    //get local hostname
    String longHostName = InetAddress.getLocalHost().getHostName();
    // This uses the same first-dot rule as getShortHostname, and case is kept, unlike getNodeName.
    int dotIdx = longHostName.indexOf(".");
    String hostName = (dotIdx != -1) ?
        longHostName.substring(0, dotIdx) :
          longHostName;
    Trace.out("Hostname retrieved: " + longHostName + ", returned: " + hostName);
    return hostName;
  }
  
  /**
   * Lower cases the node name.
   * @param hostName 
   * @return String
   */
  public static String getNodeName(String hostName) {
    // toLowerCase() without an argument uses the default locale.
    if(hostName != null)
      return hostName.toLowerCase();
    else 
      return null;
  }

   /**
    * It gets the nodelist from the crs stack, or else from the CV_NODE_ALL variable.
    *
    * @return nodelist
    * @throws NodelistNotFoundException Node list not found.
    */
  public static String[] getStaticNodelist() throws NodelistNotFoundException
  {
    String crsHome = getCRSHome();
    String[] nodelist = null;

    Trace.out("==== CRS home: " + crsHome);
    // Once a nonblank CRS home is known, any clusterware failure throws. CV_NODE_ALL is read only
    // when no CRS home is found.
    if (crsHome != null && crsHome.trim().length() > 0)
    {
      try
      {
        ClusterInfo cluInfo = new ClusterInfo(crsHome);
        nodelist = cluInfo.getNodeNames();
        Trace.out("==== Nodelist retrieved from Oracle Clusterware");
        Trace.out("==== Nodelist: " + strArr2List(nodelist));
        return nodelist;
      }
      catch(NoSuchCRSHomeException nche)
      {
        Trace.out("====  ALERT!! CRS_HOME is bad or missing. NoSuchCRSHomeException: '" +
                      nche.getMessage() + "'");
        throw new NodelistNotFoundException(s_msgBundle.getMessage( "9001", false, new Object[] { new String(crsHome) }));
      }
      catch(NoSuchExecutableException nsee)
      {
        Trace.out("==== ALERT!! olsnodes executable is missing. NoSuchExecutableException: '" +
                      nsee.getMessage() + "'");
        throw new NodelistNotFoundException(s_msgBundle.getMessage( "9003", false));
      }
      catch(ClusterInfoException cie)
      {
        Trace.out("==== ALERT!! CRS home available, but olsnodes  does not work. Exception: '" +
                      cie.getMessage() + "'");
        throw new NodelistNotFoundException(s_msgBundle.getMessage( "9004", false));
      } //end-catch ClusterInfoException
    }//end-if: crs home is non-null string

    // Get nodelist from CV_NODE_ALL variable
    String ndlist = getConfiguredValue(NODE_ALL, true);

    if (ndlist != null && ndlist.trim().length() > 0)
    {
      // Empty tokens are skipped and none are trimmed. "n1,,n2" gives [n1, n2], while "n1, n2"
      // gives [n1, " n2"].
      nodelist = getTokensAsArray(ndlist, ",");
      Trace.out("==== Nodelist retrieved from " + NODE_ALL + " variable.");
      Trace.out("==== Nodelist: " + ndlist);
      return nodelist;
    }
    else
    {
      throw new NodelistNotFoundException(s_msgBundle.getMessage( "9005", false, 
                                          new Object[] { new String(NODE_ALL) }));
    }
  }

  /**
   * Gets the nodelist from vendor clusterware using lsnodes.
   * @return nodelist, or null if it could not be retrieved.
   * @throws NodelistNotFoundException
   */
  public static String[] getVendorStaticNodelist() throws NodelistNotFoundException
  {
    String [] nodelist = null;
    String lsnodesHome = null;

    ParamManager pm = null;
    boolean isAPIMode = false;
    try {
      pm = ParamManager.getInstance();
      if(pm.getMode() == ParamManager.OperationMode.MODE_API)
        isAPIMode = true;
    } catch (UninitializedParamManagerException e) {
      Trace.out("UNINITIALIZEDPARAMMGREXCEPTION: " + e.getMessage());
    }

    try
    {

      lsnodesHome = getCVHome();
      //In API mode use the ext directory next to the CV home
      if(isAPIMode)
        lsnodesHome = lsnodesHome + ".." + FSEP + "ext" + FSEP;

      ClusterInfo pre10iCluInfo = new ClusterInfo(lsnodesHome, Version.get92Version());
      nodelist = pre10iCluInfo.getNodeNames();
      Trace.out("==== Nodelist retrieved from vendor clusterware");
      Trace.out("==== Nodelist: " + strArr2List(nodelist));
      return nodelist;
    }
    catch(NoSuchCRSHomeException nche)
    {
      Trace.out("====  ALERT!! CV_HOME is bad or missing. NoSuchCRSHomeException: '" +
                        nche.getMessage() + "'");
      throw new NodelistNotFoundException(s_msgBundle.getMessage( "9000", false, new Object[] { new String(getCVHome()) }));
    }
    catch(NoSuchExecutableException nsee)
    {
      Trace.out("==== ALERT!! lsnodes executable is missing. NoSuchExecutableException: '" +
                        nsee.getMessage() + "'");
      throw new NodelistNotFoundException(s_msgBundle.getMessage( "9002", false));
    }
    catch(ClusterInfoException cie)
    {
      Trace.out("==== Unable to retrieve nodelist from vendor clusterware. Exception: '" +
                        cie.getMessage() + "'");
    } //end-catch ClusterInfoException
    return nodelist;
  }


  /**
   * Given a list of files and directories this function will find out any nested files in the passed in directories.
   * It is assumed that the input vector has all the elements in path format of the type: 'cemutlo' or 'jlib/cemutlo'
   * The paths are relative to the CV home.
   * If an element has a '.' as first character that particular file will be skipped from the returning vector.
   * The result is returned in a copy of the input vector.
   *
   * @param listFilesDirs Vector of input files and directories.
   * @return Vector of nested files in the directories, or null if the CV home is unknown or not absolute.
   */
  public static Vector listRecursiveFiles(Vector listFilesDirs)
  {
    // Only the copy is edited; the caller's vector keeps its original elements.
    Vector fileDirVect = (Vector)listFilesDirs.clone();

    String cvhome =  getCVHome();
    if ( (fileDirVect == null) || (cvhome == null) )
      return null;
  
    File f = null;
    Trace.out("InputList=" + strVect2List(listFilesDirs));
    // The index advances only for kept entries. A removal shifts the next element into slot i, and
    // a directory's children are appended at the end, so nested directories are expanded later in
    // this same loop. For example, ["jlib"] holding a.jar and .x becomes ["jlib/a.jar"].
    for(int i=0 ; i < fileDirVect.size() ;)
    {
      String elementName = (String)fileDirVect.elementAt(i);
      Trace.out(1, "Working with element:" + elementName );
      // Only the whole relative path is tested here, so "jlib/.x" would pass; hidden children are
      // filtered when a directory is listed instead.
      if( elementName.startsWith ( ".") )
      {
        fileDirVect.removeElementAt(i);
        continue;
      }
      f = new File(cvhome + FILE_SEPARATOR + elementName);

      // Every path starts with the CV home, so in effect this tests the home, and the first
      // failure aborts the whole walk with null.
      if( !f.isAbsolute() )
      {
        Trace.out(1, "cvhome '" + cvhome + "'  is not an absolute path" );
        return null;
      }
      else
      {
        boolean exists = f.exists();
        if(exists)
        {
          if( f.isFile())
          {
            Trace.out(1, " is a File.");
            i++;
          }
          else if ( f.isDirectory() )
          {
            Trace.out(1, " is a Directory.");
            String[] list = f.list();
            for(int j = 0 ; list != null && j <  list.length; j++)
            {
              Trace.out(1, "Working with directory element: " + list[j]);
              if( !list[j].startsWith(".") )
              {
                String path = elementName + FILE_SEPARATOR + list[j];
                fileDirVect.add(path);
                Trace.out(1, "Adding: '" + path + "'");
              }
              else
              {
                Trace.out(1, "Ignoring: '" + elementName +
                                FILE_SEPARATOR + list[j] + "'");
              }
            }
            fileDirVect.removeElementAt(i);
          }
          else
            i++;
        }
        else
          fileDirVect.removeElementAt(i);
      }
    }
    Trace.out("OutputList=" + strVect2List(fileDirVect));
    return fileDirVect;
  }  
  
  /**
   * Adds vectElem to the vector stored under key in the Hashtable t,
   * creating that vector if the key is not present yet.
  *
   * @param t a Hashtable which should be updated.
   * @param key to update in the Hashtable.
   * @param vectElem - The element to be added to the vector.
  */
  public static void updateResultMap(Hashtable<Object, Vector<Object>> t, Object key, Object vectElem)
  {
    
    // Hashtable rejects null keys, so key must not be null, while vectElem may be null. The stored
    // vector is changed in place, so anyone holding it sees the new element.
    if (t.containsKey(key))
    {
       Vector<Object> oldVal = t.get(key);
       oldVal.add(vectElem);
       t.put(key, oldVal);
    }
    else
    {
      Vector<Object> newVal = new Vector<Object>();
      newVal.add(vectElem);
      t.put(key, newVal);
    }
  }      
   
  /**
   * @param strArr Array of string prints the elements separated by comma.
   * @return a formatted list.
   */
  public static String strArr2List(String[] strArr)
  {
    if(strArr == null)
      return "";
      return strCollection2String(Arrays.asList(strArr));
  }

    /**
     * Converts a String Array to a List using the given delimiter.
     *
     * @param strArr    Array of String prints the elements separated by delimiter.
     * @param delimiter The delimiter to use.
     * @return a List of items separated by delimiter.
     */
    public static String strArr2List(String[] strArr, String delimiter) {
        if (strArr == null)
            return "";
        return strCollection2String(Arrays.asList(strArr), delimiter);
    }


  public static String strArr2String(String[] strarr)
  {
    if(strarr == null)
      return "";
    StringBuffer sb = new StringBuffer();
    for(int i=0;i<strarr.length;i++)
    {
      // Elements are joined with nothing between them, so ["a","b"] gives "ab".
      sb.append(strarr[i]);
    }
    return sb.toString();
  }

  public static String strArr2String(String[] strarr, String delim)
  {
    if(strarr == null)
      return "";
    StringBuffer sb = new StringBuffer();
    for(int i=0;i<strarr.length;i++)
    {
      sb.append(strarr[i]);
      // A delimiter follows every element, including the last, so ["a","b"] with "," gives "a,b,".
      sb.append(delim);
    }
    return sb.toString();
  }
  
  /** 
   * Method to get string tokens separated by comma as an array.
   *
   * @param str
   * @return
   */   
  public static String[] string2strArr (String str)
  {
    return string2strArr(str, ",");
  } 

  /** 
   * Method to get string tokens separated by the specified delimiter as an array.
   *
   * @param str
   * @param delim
   * @return
   */ 
  public static String[] string2strArr (String str, String delim)
  {
   
    Vector<String> strVect = new Vector<String>();
    int index = 0;
    int dlmPos = 0;
    
    while( index < str.length())
    {
      // Only one character is stepped over after each delimiter, so delim is expected to be a
      // single character; getTokens handles longer ones. Empty tokens are dropped: "a,,b" and
      // ",a,b," both give [a, b], and an empty str gives an empty array. A null str throws.
      dlmPos = str.indexOf(delim, index);
      if( dlmPos == -1)
      {
        strVect.add(str.substring(index));
        break;
      }
      if( dlmPos == index )
        ++index;
      else
      {
        strVect.add(str.substring(index, dlmPos));
        index = dlmPos +1;
      }
    }
    return strVect.toArray(new String [strVect.size()]);
  }  
  
  
  /**
   * @param v Vector of string prints the elements separated by comma.
   * @return a formatted list.
   */
  public static String strVect2List(Vector<String> v)
  {
    return strCollection2String(v);
  }
  
  /**
   * @param l List of string prints the elements separated by comma.
   * @return a formatted list.
   */
  public static String strList2List(List<String> l)
  {
    return strCollection2String(l);
  }

    /**
     * @param l List of string prints the elements separated by the delimiter.
     * @return a formatted list.
     */
    public static String strList2List(List<String> l, String delimiter) {
        return strCollection2String(l, delimiter);
    }

    /**
     * Converts list of strings to a comma separated list.
     *
     * @param l
     * @param <T>
     * @return
     */
    public static <T> String strCollection2String(Collection<T> l) {
        return strCollection2String(l, ",");
    }

    /**
     * Converts a list of strings to a string separated by the provided delimiter.
     *
     * @param l
     * @param delim
     * @param <T>
     * @return
     */
    public static <T> String strCollection2String(Collection<T> l, String delim) {

        StringBuffer strBuf = new StringBuffer("");

        if (l == null) {
            return strBuf.toString();
        }

        boolean first = true;

        // The delimiter goes only between items, and null items appear as "null" through
        // String.valueOf. A null collection gives "".
        for (T item : l) {
            if (first) {
                first = false;
            } else {
                strBuf.append(delim);
            }

            strBuf.append(String.valueOf(item));
        }

        return strBuf.toString();
    }
  /** 
   * Method to get string tokens as a Vector
   *
   * @param str - string to be tokenized.
   * @param dlm - delimiter to be used.
   * @return
   */   
  public static Vector getTokens(String str, String dlm)
  {
    int dlmPos = 0;
    Vector<String> tokenList = new Vector<String>();
    
    int index = 0;
    while(index < str.length())
    {
       // The full delimiter length is stepped over, so "a::b" with "::" gives [a, b]. Empty tokens
       // are dropped. A null str throws, and the result is never null.
       dlmPos = str.indexOf(dlm, index);
       if( dlmPos == -1)
       {
         tokenList.add(str.substring(index));
         return tokenList;
       }
       if( dlmPos == index )  
         index += dlm.length();
       else
       {  
         tokenList.add(str.substring(index, dlmPos));
         index = dlmPos + dlm.length();
       }    
    } 
    return tokenList;  
  }

  /** 
   * Method to get string tokens as an array
   *
   * @param str - string to be tokenized.
   * @param dlm - delimiter to be used.
   * @return
   */  
  public static String[] getTokensAsArray(String str, String dlm)
  {
    Vector vector = getTokens(str, dlm);
    String[] tokarr = null;
  
    if(vector != null)
    {
      tokarr = new String[vector.size()];
      for(int i = 0; i < vector.size(); i++)
      {
         tokarr[i] = (String)vector.elementAt(i);
      }  
    }
    else
      tokarr = new String[0];
    return tokarr;
  }
  
  
  /** 
   * Method to get the current oracle user
   *
   * @return current user
   */ 
  public static String getDefaultOracleUser()
  {
    // This and getDefaultCRSUser both return the JVM's user.name, the user running this process.
    String curUser = System.getProperty("user.name");
    Trace.out("==== Oracle user(current user) is " + curUser);
    return curUser;
  }

  /**
   * Method to get the current crs user
   *
   * @return current user
   */
  public static String getDefaultCRSUser() {
    String curUser = System.getProperty("user.name");
    Trace.out("==== Oracle user(current user) is " + curUser);
    return curUser;
  }

  /**
   * Get the CRS home using one of the following methods:
   *
   * Try a shell detection method first.
   * This includes using nativeSys.getCRSHome()
   *
   * Fallback to init.cssd if available.
   *
   * Then try the OCR dump, and finally the CRS home from the inventory.
   *
   * @param node
   * @param result
   * @return crs home.
   */
  public static String getCRSHome(String node, Result result) {
    // result must not be null, since every path writes a status to it.
    String crsHome = null;
    NativeSystem nativeSys = new SystemFactory().CreateSystem();
      try {
        // A native failure is recorded as status 2 with its message, and then the fallbacks are
        // tried. A later success sets status 1 but leaves that error description in result.
        crsHome = nativeSys.getCRSHome(node, new Version());
      } catch (NativeException e) {
        Trace.out("IGNORED: " + e.getMessage());
        Trace.out("Will attempt a fallback.");
        result.setStatus(2);
        result.addErrorDescription(new ErrorDescription(e.getMessage()));
      }

      if (crsHome != null) {
        result.setStatus(1);
        return crsHome;
      }

      // Call getCRSHomeFromInitCSSD
      crsHome = getCRSHomeFromInitCSSD(node, result);

      if (crsHome != null) {
        result.setStatus(1);
        return crsHome;
      } else {

        // The inventory home is looked up first because the OCR dump lookup takes it as input. It
        // is returned itself only when the OCR dump gives nothing.
        String crsHomeFromInv = getCRSHomeFromInventory(result);

        crsHome = getCRSHomeFromOCRDump(crsHomeFromInv, node, result);

        if (crsHome != null) {
          result.setStatus(1);
          return crsHome;
        } else {
          crsHome = crsHomeFromInv;
          if (crsHome != null) {
            result.setStatus(1);
            return crsHome;
          } else {
            // Status 3 with message 5301 is set only after every source fails, and the method then
            // returns null.
            ErrorDescription errDesc = new ErrorDescription(s_msgBundle.getMessage("5301", true));
            result.addErrorDescription(errDesc);
            result.setStatus(3);
          }
         }
      }
    return null;
  }

    /**
     * Resolves the CRS user on the given node. On success it sets status 1 and returns the name.
     * On other Unix failures it adds an error description and sets status 2 or 3. On non-Unix
     * systems it returns null with status 2 and no description.
     */
    public static String getCRSUser(String node, Result result, boolean isSIHA) {

	NativeSystem nativeSys = (new SystemFactory()).CreateSystem();

	if (!nativeSys.isUnixSystem()) {
	    result.setStatus(2);
	    return null;
	}

	ErrorDescription errDesc;
	String actCRSVer = null;
	String errorMsg = null;
	String home = null;
	String userNameStr = null;

	try {
	    if (isSIHA) {
		if (isHAConfigured()) {
		    home = getHAHomeWithException();
		    actCRSVer = getSIHAReleaseVersionWithException();
		} else {
		    home = ClusterInfo.getLocalCSSHome(new Version());
		    actCRSVer = getCRSActiveVersionWithException();
		}
	    } else {
		home = getCRSHome();
		actCRSVer = getCRSActiveVersionWithException();
	    }
	} catch (NoSuchCRSHomeException nscrse) {
	    errorMsg = nscrse.getMessage();
	} catch (NoSuchExecutableException nsee) {
	    errorMsg = nsee.getMessage();
	} catch (ClusterInfoException cie) {
	    errorMsg = cie.getMessage();
	} catch (ConfigurationException cfge) {
	    errorMsg = cfge.getMessage();
	} catch (HAHomeNotFoundException hae) {
	    errorMsg = hae.getMessage();
	} catch (LocalCSSException lce) {
	    errorMsg = lce.getMessage();
	}
	// If the active version could not be read but a home is known, the version reported by srvctl
	// in that home is used instead. Its error is appended to any earlier one.
	if (actCRSVer == null && home != null) {
	    Trace.out("Retreival of Active version failed, now taking fallback approach");
	    ClusterwareInfo clwInfo = new ClusterwareInfo();
	    Version version = null;
	    try {
		version = clwInfo.getSRVCTLVersion(home);
	    } catch (InstallException ie) {
		errorMsg = (errorMsg == null) ? ie.getMessage() : (errorMsg + LSEP + ie.getMessage());
	    }
	    if (version != null) {
		actCRSVer = version.toString4();
		Trace.out("Retreived version as " + actCRSVer + " using fallback on srvctl version");
	    }
	}

	if (isStringGood(actCRSVer)) {
	    if (Trace.isLevelEnabled(5)) {
		Trace.out("Active CRS Version is: " + actCRSVer);
	    }

	    String crsUserName = null;

	    // From 11.2 on, the user is taken as the owner of the oracle binary in the home. Older
	    // releases read it from init.cssd or the OCR below.
	    if (!isVersionPre(actCRSVer, "11.2")) {
                return getCRSHomeUser(node, result, isSIHA);
	    }

	    // The configured init.cssd location is tried first. Then a file of the same name under
	    // <home>/css/admin is tried. The OCR dump is the last source.
	    String cssdFileLocation = sVerificationUtil.getCSSDFileLoc();
	    userNameStr = grepCRSUserFromCSSD(node,cssdFileLocation);
	    if ( !isStringGood(userNameStr) ){
		cssdFileLocation = home + VerificationConstants.FILE_SEPARATOR + "css" +
				   VerificationConstants.FILE_SEPARATOR + "admin" +
				   VerificationConstants.FILE_SEPARATOR
				   + new java.io.File(cssdFileLocation).getName();

		Trace.out("Trying to get the CRS user from init.cssd SBS at location path "+cssdFileLocation);
		userNameStr = grepCRSUserFromCSSD(node,cssdFileLocation);
            }
	    

	    if (!isStringGood(userNameStr)) {
		Trace.out("Retrieving the CRS User using OCR DUMP");
		userNameStr = getCrsUserFromOCRDump(home, result);
		// The OCR dump sets the status on the shared result, so the name is trusted only when that
		// status is 1.
		if (isStringGood(userNameStr) && (result.getStatus() == 1)) {
		    Trace.out(5, "OCR returned the CRS user name as : " + userNameStr);
		    userNameStr = userNameStr.trim();

		} else {
		    Trace.out(5,
			      "Failed to retrieve the CRS user name from OCR using OCR dump approach");
		}
	    }
	    if (isStringGood(userNameStr)) {

		// Grep output has the form "ORACLE_USER=grid", so the text after the first "=" is the user
		// name, here "grid". An "=" at the end leaves an empty string. A value without "=" is used
		// as it is.
		if (userNameStr.contains("=")) {
		    int equalIndex = userNameStr.indexOf("=");
		    if (userNameStr.length() > equalIndex) {
			crsUserName = userNameStr.substring(equalIndex + 1);
		    } else {
			crsUserName = null;
		    }
		} else {
                    crsUserName=userNameStr;
                }
	    }

	    if (isStringGood(crsUserName)) {
		Trace.out(5, "The CRS User  name retrieved is :" + crsUserName );
		result.setStatus(1);
		return crsUserName;
	    } else {
		Trace.out("Failed to retrieve the crs user name ");
		errDesc = new ErrorDescription(s_msgBundle.getMessage("9556", true));
		result.addErrorDescription(errDesc);
		result.setStatus(3);
		return null;
	    }
	} else {
	    // Errors collected while resolving home and version are reported only here. When a version
	    // is still obtained, they are dropped.
	    if (isStringGood(errorMsg)) {
		errorMsg = s_msgBundle.getMessage("5300", true) + LSEP + errorMsg;
	    } else {
		errorMsg = s_msgBundle.getMessage("5300", true);
	    }
	    errDesc = new ErrorDescription(errorMsg);
	    result.addErrorDescription(errDesc);
	    result.setStatus(2);
	    return null;
	}
    }

    private static String grepCRSUserFromCSSD (String node, String cssdFileLocation){
        CommandsUtil cmdUtil = new CommandsUtil();
        GlobalExecution globalExec = new GlobalExecution();
        boolean rslt = false;       
        String userNameStr=null;

        Trace.out("Trying Grep approach on init.cssd at path "+cssdFileLocation +" to get the crs user");

        // This builds "grep ORACLE_USER= <path>", which matches the assignment line in the file.
        String command = cmdUtil.getGrep() + " " + "ORACLE_USER" + "= " + cssdFileLocation;

        ResultSet usrInfoRsltSet = new ResultSet();
        rslt = globalExec.runExe(new String[] { node }, command, usrInfoRsltSet, false);

        Result usrResult = usrInfoRsltSet.getResultTable().get(node);
        if (rslt && usrResult != null &&    usrResult.getStatus() == 1) {

            Vector resultInfoset = usrResult.getResultInfoSet();
	
            String exectaskOutput = null;

            // Element 1 of the result info set carries the tagged output. The value is taken only
            // when CV_VRES is "0".
            if (resultInfoset.size() > 1) {
                    exectaskOutput = (String)resultInfoset.elementAt(1);
                
                if (exectaskOutput != null ) {
                    if(fetchVerificationResult(exectaskOutput).equals("0")){
                     userNameStr = fetchVerificationValue(exectaskOutput);
                     if (isStringGood(userNameStr)) 
                        userNameStr = userNameStr.trim();
                    }
		}
            }
        } else{
            Trace.out("Failed to grep approach for crs user from init.cssd at path "+cssdFileLocation );
        }
         Trace.out("Retrieved the CRS user name string from init.cssd as "+userNameStr);
        return userNameStr;
    }


    public static String getCRSUser(Result result, boolean isSIHA) {

        String localNode = null;

        NativeSystem nativeSys = (new SystemFactory()).CreateSystem();
        ErrorDescription errDesc;

        if (!nativeSys.isUnixSystem()) {
            result.setStatus(2);
            return null;
        }
        
        // For SIHA the node is the local host name. For a cluster it comes from the node list.
        // Each failure adds a message and sets status 2.
        if (isSIHA) {
            try {
                localNode = getNodeName(getLocalHost());
            } catch (UnknownHostException e) {
                if (Trace.isLevelEnabled(5)) {
                    Trace.out("UnknownHostException caught");
                }

                errDesc = new ErrorDescription(s_msgBundle.getMessage("0002", true)
                                               + LSEP + e.getMessage());
                result.addErrorDescription(errDesc);
                result.setStatus(2);
                reportException(e);
                return null;
            }

            if (localNode == null) {
                if (Trace.isLevelEnabled(5)) {
                    Trace.out(
                        "VerificationUtil::getCRSUser Failed to retrieve Local Node Name.");
                }

                errDesc = new ErrorDescription(s_msgBundle.getMessage("0002", true));
                result.addErrorDescription(errDesc);
                result.setStatus(2);

                return null;
            }
            
        } else {
            try {
                localNode = getLocalNodename();
            } catch (NodelistNotFoundException nlnfe) {
                if (Trace.isLevelEnabled(5)) {
                    Trace.out("NodelistNotFoundException caught");
                }

                errDesc = new ErrorDescription(s_msgBundle.getMessage("0001", true)
                                               + LSEP + nlnfe.getMessage());
                result.addErrorDescription(errDesc);
                result.setStatus(2);
                reportException(nlnfe);
                return null;
            }
        }

        return getCRSUser(localNode, result, isSIHA);

    }

    /**
     * Returns the owner of <home>/bin/oracle on the node. The home is the HA home for SIHA, or the
     * CRS home otherwise.
     */
    public static String getCRSHomeUser(String node, Result result, boolean isSIHA) {
        String oracleBinaryName = "oracle";
        String home = null;
        ErrorDescription errDesc = null;
        NativeSystem nativeSys = (new SystemFactory()).CreateSystem();

        if (!nativeSys.isUnixSystem()) {
            result.setStatus(2);
            return null;
        }

        if (node == null) {
            errDesc = new ErrorDescription("7514", s_msgBundle);
            result.addErrorDescription(errDesc);
            result.setStatus(2);
            return null;
        }

        if (isSIHA) {
            home = getHAHome();
        } else {
            home = getCRSHome(node, result);
        }

        // A missing home returns null without adding an error or changing the result status.
        if (home == null) {
            if (Trace.isLevelEnabled(5)) {
                Trace.out(
                    "VerificationUtil::getCRSHomeUser(node) retreived Home as <NULL> for node : " +
                    node);
            }
            return home;
        } else {
            if (Trace.isLevelEnabled(5)) {
                Trace.out(
                    "VerificationUtil::getCRSHomeUser(node) retreived Home as:" + home +
                    " for node : " + node);
            }
        }

        String oracleBinary =
            home + File.separator + "bin" + File.separator + nativeSys.getExeName(oracleBinaryName);

        if (Trace.isLevelEnabled(5)) {
            Trace.out("VerificationUtil::getCRSHomeUser(node) get file info of File:" +
                      oracleBinary + " from node : " + node);
        }

        ResultSet fileInfoRS = new ResultSet();
        GlobalExecution globalExec = new GlobalExecution();
        boolean fileInfoResult = false;
        List<String> fileList = Arrays.asList(new String[] { oracleBinary });
        fileInfoResult = globalExec.getFileInfo(new String[] { node }, fileList, fileInfoRS);
        if (!fileInfoResult) {
            errDesc =
                    new ErrorDescription(s_msgBundle.getMessage("5323", true,
                                                                new String[] {
                                                                oracleBinary }), s_msgBundle,
                                         "5323");
            result.addErrorDescription(errDesc);
            result.setStatus(2);
            return null;
        } else {
            Result fiResult = fileInfoRS.getResultTable().get(node);
            if (fiResult != null && fiResult.getStatus() == 1) {
                // Element 0 of the file info result is a table keyed by the full binary path. A
                // file status of "1" is treated as not usable. Any other status yields the owner.
                Hashtable<String, FileInfo> nodeFileList =
                    (Hashtable<String, FileInfo>)fiResult.getResultInfoSet().elementAt(0);
                FileInfo nodeFileInfo = nodeFileList.get(oracleBinary);
                if (!nodeFileInfo.getStatus().equals("1")) {
                    result.setStatus(1);
                    return nodeFileInfo.getFileOwner();
                }
            }
        }
        errDesc =
                new ErrorDescription(s_msgBundle.getMessage("5322", true, new String[] { home }),
                                     s_msgBundle,
                                     "5322");
        result.addErrorDescription(errDesc);
        result.setStatus(2);
        return null;
    }

    /**
     * Same owner lookup as getCRSHomeUser, but for a caller-supplied home. A failed getFileInfo
     * call sets status 2 with no error description.
     */
    public static String getOracleUser(String home, String node, Result result) {
        if (Trace.isLevelEnabled(2)) {
            Trace.out("ENTRY");
        }

        ErrorDescription errDesc = null;
        NativeSystem nativeSys = (new SystemFactory()).CreateSystem();

        if (!nativeSys.isUnixSystem()) {
            result.setStatus(2);
            return null;
        }

        if (node == null) {
            errDesc = new ErrorDescription("7514", s_msgBundle);
            result.addErrorDescription(errDesc);
            result.setStatus(2);
            return null;
        }

        String FILE_SEPARATOR = File.separator;
        String oracleBinary =
            home + FILE_SEPARATOR + "bin" + FILE_SEPARATOR + nativeSys.getExeName("oracle");

        GlobalExecution globalExec = new GlobalExecution();
        boolean fileInfoResult = false;

        List<String> fileList = Arrays.asList(new String[] { oracleBinary });

        ResultSet resultSet = new ResultSet();
        fileInfoResult = globalExec.getFileInfo(new String[] { node }, fileList, resultSet);

        Trace.out("After calling globalExec.getFileInfo() ... ");

        if (!fileInfoResult) {
            result.setStatus(2);
            return null;
        }

        Result nodeResult = resultSet.getResultTable().get(node);

        if ((nodeResult != null) && (nodeResult.getStatus() == 1)) {
            Hashtable<String, FileInfo> nodeFileList =
                (Hashtable<String, FileInfo>)nodeResult.getResultInfoSet().elementAt(0);
            FileInfo nodeFileInfo = nodeFileList.get(oracleBinary);
            if (!nodeFileInfo.getStatus().equals("1")) {
                result.setStatus(1);
                return nodeFileInfo.getFileOwner();
            }
        }
        errDesc =
                new ErrorDescription(s_gMsgBundle.getMessage("1186", true,
                                                             new String[] { home }), s_msgBundle,
                                     "5322");
        result.addErrorDescription(errDesc);
        result.setStatus(2);
        return null;
    }
    /**
     * Runs ocrdump for one key on the local node only. It always returns a buffer, empty on
     * failure. Status is 2 when the command fails and 3 when no lines were found.
     */
    public static StringBuffer getKeyValueFromOCRDump(String crsHome, String ocrKey, Result result) {
        String command = null;
        ErrorDescription errDesc = null;
        String errorMsg = null;
        StringBuffer value = new StringBuffer();
        String localNode = null;
        
        try {
            localNode = getLocalNodename();
        } catch (NodelistNotFoundException nlnfe) {
            Trace.out("Caught NodelistNotFoundException : Failed to get the local node name with erro " +
                      nlnfe.getMessage());
            errDesc = new ErrorDescription(s_msgBundle.getMessage("0001", true)
                                           + LSEP + nlnfe.getMessage());
            result.addErrorDescription(errDesc);
            result.setStatus(2);
            reportException(nlnfe);
            return value;
        }
        ResultSet homeInfoRsltSet = new ResultSet();
        GlobalExecution globalExec = new GlobalExecution();

        boolean rslt = false;

        command =
                crsHome + FILE_SEPARATOR + "bin" + FILE_SEPARATOR + "ocrdump -stdout -noheader -keyname " +
                ocrKey;

        Trace.out(5, "Executing command=>" + command);

        // The command is built from crsHome as given, so crsHome must be an absolute home path.
        rslt = globalExec.runExe(new String[] { localNode }, command, homeInfoRsltSet, false);

        Result homeResult = homeInfoRsltSet.getResultTable().get(localNode);
        if (rslt && homeResult != null && homeResult.getStatus() == 1) {
            Vector resultInfoset = homeResult.getResultInfoSet();

            String cvVal = null;
            String[] exectaskOutput = null;
            if (resultInfoset.size() > 0) {
                exectaskOutput = (String[])resultInfoset.elementAt(0);
                
                // Collect lines from the key's own header up to the first sub-key header
                boolean found= false;
                // Lines are kept from the exact header "[KEY]" onward, and collection stops at the
                // first later line that begins with "[KEY", which is a sub-key header such as
                // "[DATABASE.DATABASES.X]". A header of another key that does not begin with this
                // key's name is appended like a value line.
                for(String line:exectaskOutput) {
		    if(line.equals("[" + ocrKey + "]"))
                        found = true;
		    if(found) {
                        if(line.equals("[" +ocrKey + "]") || !line.startsWith("["+ocrKey)) {
			        value.append(line +LINE_SEPARATOR);
		        }else {
			        break;
                        }
                    }
	    }
	  }
            if (value.length() > 0) {
                Trace.out(5,"Successfully Retrieved value for key " + ocrKey + " the Value is :" +value.toString());
                result.setStatus(1);
            } else {
                result.setStatus(3);
                errorMsg = s_gMsgBundle.getMessage("0551", true, new String[] { ocrKey });
                result.addErrorDescription(new ErrorDescription(errorMsg));
            }
        } else {
            result.setStatus(2);
            errorMsg = s_gMsgBundle.getMessage("0550", true, new String[] { ocrKey });
            result.addErrorDescription(new ErrorDescription(errorMsg));
            Trace.out("Error in executing ocrdump command:" + command);
        }
        return value;
    }
    public static String getCrsUserFromOCRDump(String crsHome, Result result) {
        String key = "DATABASE.DATABASES";
        String usrName = null;
        StringBuffer ocrKeyValue = getKeyValueFromOCRDump(crsHome, key, result);
        // The status check matters because an earlier failure from getKeyValueFromOCRDump can
        // still leave partial content in the buffer.
        if (ocrKeyValue != null && ocrKeyValue.length() > 0 && result.getStatus() == 1) {

            String[] lineByLine = string2strArr(ocrKeyValue.toString(), LINE_SEPARATOR);
            for (String line : lineByLine) {
                // Group 4 is the text after USER_NAME, its colon and any spaces, up to the next
                // comma. For example, "... USER_NAME : grid, GROUP_NAME : oinstall" gives "grid".
                // Because the leading (.*) is greedy, the last USER_NAME on a line is used, and
                // the first matching line wins.
                Pattern userNamePattern = Pattern.compile("(.*)USER_NAME([^:]*):(\\s*)([^,]*)(.*)");
                Matcher m = userNamePattern.matcher(line);
                if (m.matches()) {
                    usrName = m.group(4);
                    break;
                }
            }
        }

        if (!isStringGood(usrName)) {
            Trace.out("Failed to retrieve the CRS user using OCRDUMP");
            result.addErrorDescription(new ErrorDescription(s_msgBundle.getMessage("9556",
                                                                                   true)));
            result.setStatus(3);
            return null;
        }
        Trace.out(5, "The CRS User name retrieved using OCR dump is " + usrName);
        result.setStatus(1);
        return usrName;
    }


    /**
     * These defaults are delegated to VDMUtil, which owns the values.
     */
    public static String getDefaultDbaGroup() {
        return VDMUtil.getDefaultDbaGroup();
    }


    public static String getDefaultOperGroup() {
        return VDMUtil.getDefaultOperGroup();
    }


    public static String getDefaultAsmGroup() {
        return VDMUtil.getDefaultAsmGroup();
    }

    public static String getDefaultOraInvGroup() {
        return VDMUtil.getDefaultOraInvGroup();
    }

    public static String getDefaultUmask() {
        return VDMUtil.getDefaultUmask();
    }

	public static String fetchTextByTags(String sfmtd, String start_tag, String end_tag)
	{
		return fetchTextByTags(sfmtd,null,start_tag,end_tag);
	}

	/**
	 * Splits repeated tagged blocks. For example, "<A>x</A> <A>y</A>" gives ["x", "y"]. Each pass
	 * continues after the first end_tag, so every block must be closed.
	 */
	public static String[] fetchTextByTagsRepeat(String sfmtd, String start_tag, String end_tag)
	{
		Vector data = new Vector();;
		sfmtd = sfmtd.trim();
		String str = sfmtd;
		while (str.length()>0)
		{
			data.add(fetchTextByTags(sfmtd,start_tag,end_tag));
			str = sfmtd.substring( sfmtd.indexOf(end_tag)+end_tag.length());
			sfmtd = str.trim();
		}
		String[] dataArr = new String[data.size()];
		for(int i=0;i<data.size();i++)
			dataArr[i] = (String)data.elementAt(i);

		return dataArr;
	}

	/**
	 * Returns the text between the first start_tag and the first end_tag. For example,
	 * "<CV_VRES>0</CV_VRES>" gives "0". It returns null for null or empty input or when either tag
	 * is missing. The entity argument does not change the result.
	 */
	public static String fetchTextByTags(String sfmtd, String entity, String start_tag, String end_tag)
	{
		String fmtdstr=null;
		if (null == sfmtd || sfmtd.length()==0)
			return null;
		
		if (null != entity && entity.trim().length()!=0)
			fmtdstr = sfmtd;
		else
			fmtdstr = sfmtd;
		
		int begin = fmtdstr.indexOf(start_tag);
		if (begin == -1)
			return null;
		begin += start_tag.length();

		int end	= fmtdstr.indexOf(end_tag);
		if (end == -1)
			return null;

		// If end_tag occurs before the end of start_tag, substring throws
		// StringIndexOutOfBoundsException.
		String data = fmtdstr.substring(begin,end);
		if( Trace.isLevelEnabled(5))	Trace.out("\nTags "+start_tag+" and "+end_tag+" contains:"+data+"\n");
		return data;
	}

	public static boolean fetchExecResult(String sfmtd)
	{
		String eres = fetchTextByTags(sfmtd,null,"<CV_ERES>","</CV_ERES>");

		try
		{
			// A missing tag passes null here, and parseInt rejects null with
			// NumberFormatException, so missing or non-numeric results count as false. Only 0
			// counts as true.
			int res = Integer.parseInt(eres);
			return res == 0;
		}
		catch(NumberFormatException e) 
		{
			Trace.out("Invalid exec result in the output. "+e.getMessage());
			return false;
		}
	}

	public static String fetchVerificationResult(String sfmtd)
	{
		return fetchTextByTags(sfmtd,null,"<CV_VRES>","</CV_VRES>");
	}

	public static String fetchVerificationValue(String sfmtd)
	{
		return fetchTextByTags(sfmtd,null,"<CV_VAL>","</CV_VAL>");
	}

	public static boolean fetchVerificationStatus(String sfmtd)
	{
		// This method requires output that holds CV_VRES, because the tag value is dereferenced
		// directly.
		String tagValue = fetchTextByTags(sfmtd,null,"<CV_VRES>","</CV_VRES>");

		return tagValue.equals("0");
	}

	public static String fetchCommandValue(String sfmtd)
	{
		return fetchTextByTags(sfmtd,null,"<CV_CMD>","</CV_CMD>");
	}
	public static String fetchError(String sfmtd)
	{
		return fetchTextByTags(sfmtd,null,"<CV_ERR>","</CV_ERR>");
	}

	/**
	 * fetchTrace() : Retrieve the text (trace info) enclosed by &lt;CV_TRC&gt;
	 * tag and return the formatted text.
	 * 
	 * @param sfmtd
	 *            - text enclosed by &lt;CV_TRC&gt; &lt;/CV_TRC&gt; tags
	 * @return - the formatted String containing the trace info
	 */
    public static String fetchTrace(String sfmtd) {
        String startTag="<CV_TRC>";
        String endTag="</CV_TRC>";
        return fetchTextByTags(sfmtd, null, startTag, endTag);

    }

	/**
	 * fetchLog() : Retrieve the text (log info) enclosed by &lt;CV_LOG&gt; tag
	 * and return the formatted text.
	 * 
	 * @param sfmtd
	 *            - Text enclosed by &lt;CV_LOG&gt; &lt;/CV_LOG&gt; tags
	 * @return - the formatted String containing the log info
	 */
    public static String fetchLog(String sfmtd) {
        String startTag="<CV_LOG>";
        String endTag="</CV_LOG>";
        return fetchTextByTags(sfmtd, null, startTag, endTag);
    }

    /**
     * fetchProgressText(String) : Retrieve the text enclosed by &lt;CV_PTXT&gt; tag and return formatted text
     * @param sfmtd - text enclosed by &lt;CV_PTXT&gt; &lt;/CV_PTXT&gt; tags
     * @return - formatted String containing the text
     */
    public static String fetchProgressText(String sfmtd) {
        String startTag="<CV_PTXT>";
        String endTag="</CV_PTXT>";
        return fetchTextByTags(sfmtd, null, startTag, endTag);
    }

    /**
     * getSrcLoc() - returns the source location
     */
    public static String getSrcLoc() {
        String srcLoc = null;
        String cvhome = getCVHome();
        srcLoc = cvhome;

        Trace.out("==== Source location is: " + srcLoc);
        return srcLoc;
    }

    /**
     * getCVHome() - returns the CV_HOME (i.e. where VD is located),
     * ending with a file separator.
     */
    public static String getCVHome() {
        // The first value found is cached. Later changes to the CV_HOME property are ignored
        // unless setCVHome() is called.
        if (s_cvhome != null) return (s_cvhome);

        String prop = System.getProperty("CV_HOME");
        // With no usable CV_HOME, the current directory "." plus a separator is used.
        if (prop == null || prop.trim().length() <= 0) {
            prop = "." + FSEP;
        } 
        if (!prop.endsWith(FSEP)) {
            prop += FSEP;
        }

        s_cvhome = prop;
        return (s_cvhome);
    }

    /**
     * Returns the group of the current user 
     * @return Group of the current user
     */
	public static String getCurrentGroup()  {
        // A failed lookup leaves the group null and is retried on the next call.
        if (s_currentGroup == null) {
            try {
            s_currentGroup = sVerificationUtil.getCurrentGroup();
            } catch (InvalidEnvironmentException e) {
            	Trace.out(5, "IGNORED: %s : %s", e.getClass(), e.getMessage());
                return(s_currentGroup);
            }
        }
        return(s_currentGroup);

    }

    /**
     * Allows setting the group explicitly
     * @param curGrp
     */
	public static void setCurrentGroup(String curGrp) {
        s_currentGroup = curGrp;
    }

    /**
     * getCVUSubDir() : Returns the name of the CVU subdirectory.
     */
    public static String getCVUSubDir() {
        // For example, with user "grid" the directory is "CVU_<version>_grid". In resource mode
        // the user name is replaced by "resource".
        if (VerificationUtil.isCVUResource()) {
            return "CVU_" + getRDBMSVersion() + "_" + "resource";
        } else {
            return "CVU_" + getRDBMSVersion() + "_" + System.getProperty("user.name");
        }
    }

    /**
     * getCVUSubDirPath() : returns the path of the CVU sub-directory
     */
    public static String getCVUSubDirPath() {
        return getDestLoc() + getCVUSubDir() + FSEP;
    }

    /**
     * getDefaultFixupRootDir() : Returns the default fixup directory
     */
    public static String getDefaultFixupRootDir() {
        // This is a sibling of the CVU subdirectory, named with a "_fixup" suffix and no trailing
        // separator.
        return getDestLoc() + getCVUSubDir() + "_fixup";
    }

    /**
     * setFixupRootDir(String fixupRootDir) : Appends /fixup directory to the given
     * fixup directory and sets it as the fixup directory.
     */
    public static void setFixupRootDir(String fixupRootDir) {
    	// A literal "/" is used here, not FSEP. A null argument throws NullPointerException.
    	if (fixupRootDir.endsWith("/")) {
            m_fixupRootDir = fixupRootDir + "fixup";
    	} else {
            m_fixupRootDir = fixupRootDir + "/fixup";
        }
        // Setting a new root clears the settled mark, so the new directory must be settled again
        // through markFixupRootDirAsSettled().
        m_settledFixupRootDir = null;
    }

    /**
     * getFixupRootDir() : Returns the root directory
     * where fixup scripts will be generated.
     * @return
     * If fixup dir has not been set, the default fixup root dir
     */
    public static String getFixupRootDir() {
        // The default is computed once and cached. A later change to the destination location does
        // not move it.
        if (m_fixupRootDir == null) {
            m_fixupRootDir = getDefaultFixupRootDir();
        }
        return m_fixupRootDir; 
    }

    /**
     * markFixupRootDirAsSettled(String fixupRootDir)
     * @param fixupRootDir
     */
    public static void markFixupRootDirAsSettled(String fixupRootDir) {
        m_settledFixupRootDir = fixupRootDir;
    }


    /**
     * isFixupRootDirSettled(String fixupRootDir)
     */
    public static boolean isFixupRootDirSettled(String fixupRootDir) {
        // Settled means an exact string match with the last marked directory. A different spelling
        // of the same path does not count.
        if (m_settledFixupRootDir != null && m_settledFixupRootDir.equals(fixupRootDir)) {
            return true;
        }

        return false;
    }

    /**
     * setDefaultFixupRequirement(boolean fixupReqd) : Sets whether fixup
     * generation is required by default.
     * @param fixupReqd
     */
    public static void setDefaultFixupRequirement(boolean fixupReqd) {
        m_defaultFixupReqd = fixupReqd;
    }

    /**
     * getDefaultFixupRequirement() : Returns whether fixup generation is
     * required by default.
     */
    public static boolean getDefaultFixupRequirement() {
        return m_defaultFixupReqd;
    }

    /**
     * setFixupGenerated(boolean fixupGenerated) : Records whether fixups have
     * been generated.
     * @param fixupGenerated
     */
    public static void setFixupGenerated(boolean fixupGenerated) {
        m_fixupGenerated = fixupGenerated;
    }


    /**
     * isFixupGenerated() : Returns true if fixups have been generated
     * @return
     */
    public static boolean isFixupGenerated() {
        return m_fixupGenerated;
    }

    /**
     * getDestLoc() - returns the value of CV_DESTLOC system property.
     * It adds a '/' to the end of the CV_DESTLOC.
     */
    public static String getDestLoc() {
        if (s_destloc != null) {
            Trace.out("==== CV_DESTLOC(pre-fetched value): '" + s_destloc + "'");
            return (s_destloc);
        } 

        String prop = System.getProperty("CV_DESTLOC");
        Trace.out("==== CV_DESTLOC system property set as '" + prop + "'");
        // A null or blank property is cached as it stands, with no separator added. A null value
        // is not cached, so the property is read again on the next call.
        if (prop == null || prop.trim().length() <= 0) {
            Trace.out("==== Null(or empty) CV_DESTLOC property.");
        } else if (!prop.endsWith(FSEP)) {
            prop += FSEP;
        }

        s_destloc = prop;
        Trace.out("==== CV_DESTLOC: '" + s_destloc + "'");
        return (s_destloc);
    }

    /**
     * setDestLoc
     * Sets the destination location, ending with a file separator.
     */
    public static void setDestLoc(String destloc) {
        // A null argument throws NullPointerException. The value replaces any cached CV_DESTLOC
        // property value.
        s_destloc = destloc;
        if (!s_destloc.endsWith(FSEP)) {
            s_destloc += FSEP;
        }
    }

	/**
	 * setCVHome
	 * Sets the CV home, ending with a file separator.
	 * 
	 * @param cvhome
	 */
    public static void setCVHome(String cvhome) {
        // A null argument throws NullPointerException. The value replaces any cached or default CV
        // home.
        s_cvhome = cvhome;

        if (!s_cvhome.endsWith(FSEP)) {
            s_cvhome += FSEP;
        }
    }

    /**
     * getTraceLoc() : Return CV_TRACELOC system property value.
     * It adds a '/' to the end of the CV_TRACELOC.
     * 
     * @returns trace location
     */
    public static String getTraceLoc() {
        if (s_traceloc != null) return (s_traceloc);

        // Lookup order: the system property, then the environment variable, then destLoc plus
        // "log" when CV_ROOTUSERCHECK is true and destLoc is set. A null result is not cached, so
        // the sources are checked again on each call.
        String prop = System.getProperty("CV_TRACELOC");
        if (prop == null || prop.trim().length() <= 0) {
            prop = getEnv("CV_TRACELOC");
        }

        if ((Boolean.getBoolean("CV_ROOTUSERCHECK")) && (prop == null || prop.trim().length() <= 0)
            && getDestLoc() != null) {
            prop = getDestLoc() + "log" + FSEP;
        }

        if (prop != null && prop.trim().length() > 0) {
            if (!prop.endsWith(FSEP)) prop += FSEP;

            s_traceloc = prop;
            return (s_traceloc);
        }

        return (null);
    }

    /**
     * getCmd4RemExec() : Return remote command name.
     * 
     * @return Returns the remote exec command
     */
    public static String getCmd4RemExec() {
        String remExec = VDMUtil.getCmd4RemExec();
        Trace.out("==== Remote Exec name: " + remExec);
        return (remExec);
    }

    /**
     * getCmdFiles4RemExec() : Return the remote command files.
     * 
     * @return Returns the remote exec command files
     */
    public static String[] getCmdFiles4RemExec() {
        return VDMUtil.getCmdFiles4RemExec();
    }

    /**
     * Returns CRS Home.
     * 
     * @return crsHome or null
     */
	public static String getCRSHome() {
        return(getCRSHome(false));
    }
    
	/**
	 * getCRSHomeFromInventory(Result result); Returns the CRS Home using
	 * Inventory.xml file
	 * 
	 * @param result
	 * @return
	 */

    public static String getCRSHomeFromInventory(Result result) {
       String inventoryFile = null;
       OUIData ouid = null;
       
       // If CRS is not configured on this machine, just return null
       if (!VerificationUtil.isCRSConfigured()) {
           Trace.out("getCRSHome() : Returning NULL as CRS is not found configured");
           result.setStatus(3); 
       	   result.addErrorDescription(new ErrorDescription("7593", new String[]{result.getNode()}, s_msgBundle));
           return null;
       }

       // Read the CRS Home from Inventory.xml
       try
       {
    	   inventoryFile = VerificationUtil.getInventoryFileLocation();
           ouid = OUIData.getInstance(inventoryFile);
       }
       catch (InvalidOUIInventoryDataException e)
       {
    	   Trace.out("getCRSHome() : Returning NULL as encounterd InvalidOUIInventoryDataException: " +e.getMessage());
	  result.addErrorDescription(new ErrorDescription(e.getMessage()));
           result.setStatus(3);
           return null;
       }
       result.setStatus(1);
       return ouid.getCRSHomeLocation(); 

    }
    

	/**
	 * getCRSHomeFromOCRDump getCRSHome from SYSTEM.ORA_CRS_HOME OCR value
	 * 
	 * @param crsHomeFromInv
	 *            - CRS HOME from inventory
	 * @param node
	 *            - Node on which the check is being performed
	 * @param result
	 * @return
	 */
    
    public static String getCRSHomeFromOCRDump(String crsHomeFromInv, String node, Result result) {
        // If we have not obtained the CRS Home thru inventory, return null
        if (!isStringGood(crsHomeFromInv))
        {
            Trace.out(5, "CRS home could not be retrieved from inventory hence returning null!");
            return null;
        }

        String crsHome = null;
        String homeOCRKey = "SYSTEM.ORA_CRS_HOME";
        // Status is reset to 1 before the dump call. A status still equal to 1 afterwards shows
        // that getKeyValueFromOCRDump did not mark a failure.
        result.setStatus(1);
        StringBuffer ocrKeyValue = VerificationUtil.getKeyValueFromOCRDump(crsHomeFromInv, "SYSTEM.ORA_CRS_HOME", result);
        
        if ((ocrKeyValue != null) && (ocrKeyValue.length() > 0) && (result.getStatus() == 1))
        {
    	//We have obtained the key value, break the string using the new lines
			String[] lineByLine = VerificationUtil.string2strArr(ocrKeyValue
					.toString(), LINE_SEPARATOR);

			// search the ORATEXT in the line
            // (\s*)ORATEXT([^:]*):(\s*)(.*) 
            //(\s*) zero or more whitespace at the beginning
            //([^:]*) => match zero or more non : char, like "[owner:oracle:rw-,]"
            Pattern p = Pattern.compile("(\\s*)ORATEXT([^:]*):(\\s*)(.*)");

            for (String outputLine : lineByLine)
            {
        	    Matcher m = p.matcher(outputLine);
        	    // if match is found, match group 4 is CRS Home of interest
        	    if (m.matches())
        	    {
        		    crsHome = m.group(4); 
        		break;
        	    }
            }
		}
	
        //perform error processing for CRS Home
        if (!isStringGood(crsHome))
        {
        	Trace.out("Failed to retrieve the CRS home using OCRDUMP");
		result.addErrorDescription(new ErrorDescription(
				s_msgBundle.getMessage("5301", true)));
		result.setStatus(3);
		return null;
        }
        else
        {
            Trace.out(5, "The CRS home retrieved using OCR dump is " + crsHome);
            result.setStatus(1);
            return crsHome;
        }
        
    }

    /**
     * getCRSHomeFromInitCSSD(String, Result)
     * 
     * @param node
     * @param result
     * @return
     */
	public static String getCRSHomeFromInitCSSD(String node, Result result) {

		NativeSystem nativeSys = new SystemFactory().CreateSystem();
		// On non-Unix systems status 2 is set with no error description, which is unlike the
		// status-3 failures below.
		if (!nativeSys.isUnixSystem()) // not supported on non-unix systems
		{
			result.setStatus(2);
			return null;
		}

		String homeCmd = "home";
		String command = null;
		ErrorDescription errDesc = null;
		CommandsUtil cmdUtil = new CommandsUtil();
		
		String actCRSVer = null;
		String errorMsg = null;
		String home = null;
		ResultSet homeInfoRsltSet = new ResultSet();
		GlobalExecution globalExec = new GlobalExecution();
		boolean rslt = false;
		String crsHome = null;
 		
		// grep the ORA_CRS_HOME entry from the CSSD file on the node
		String cssdFileLocation = sVerificationUtil.getCSSDFileLoc(); 			
		Trace.out("The command Approach failed, now using Fallback (grep) approach");
		// Builds "grep ORA_CRS_HOME= <cssd file>". The "= " puts the '=' into the pattern and a
		// space before the file name.
		command = cmdUtil.getGrep() + " " + "ORA_CRS_HOME" + "= " + cssdFileLocation;
		homeInfoRsltSet.clear();
		// Status codes differ by failure. If runExe itself fails, status is 2. If the command ran
		// but gave no usable home, status is 3.
		rslt = globalExec.runExe(new String[] { node }, command, homeInfoRsltSet, false);
		
		if (rslt) {//Globalexe.runExe succeeded
			Result usrResult = homeInfoRsltSet.getResultTable().get(node);
			if ((usrResult == null) || (usrResult.getStatus() != 1)) {
				// failed to run the command, the error description
				if (Trace.isLevelEnabled(5)) {
					Trace.out("Failed to run the command.");
				}
				errDesc = new ErrorDescription(s_msgBundle.getMessage("5301", true));
				result.addErrorDescription(errDesc);
				result.setStatus(3);
				return null;
			}
			Vector resultInfoset = usrResult.getResultInfoSet();

			String homeStr = null;
			String exectaskOutput = null;

			// Element 1 of the result info set holds the exectask output. A verification result of
			// "0" in it marks success, and only then is the value read.
			if (resultInfoset.size() > 1) {
				exectaskOutput = (String) resultInfoset.elementAt(1);
				if (exectaskOutput != null) {
					if (fetchVerificationResult(exectaskOutput).equals("0")) {
						homeStr = fetchVerificationValue(exectaskOutput);
						if (homeStr != null) {
							homeStr = homeStr.trim();
						}
					}
				}
			}

			// if command failed, return null
			if ((homeStr == null) || (homeStr.length() == 0)) {
				if (Trace.isLevelEnabled(5)) {
					Trace.out("Failed, the command did not return success (CV Val is non-zero).");
				}
				errDesc = new ErrorDescription(s_msgBundle.getMessage("5301", true));
				result.addErrorDescription(errDesc);
				result.setStatus(3);
				return null;
			}
			else {
				if (Trace.isLevelEnabled(5)) {
					Trace.out("The Output returned from the command is :" + homeStr);
				}

				//now set crsHome as homeStr
				if (homeStr != null && homeStr.length() > 0) {
					
					//the CRS home is the text after the '='
					if (homeStr.contains("=")) {
						// Only the first '=' splits the line. For example,
						// "ORA_CRS_HOME=/u01/grid" gives "/u01/grid". If '=' is the last
						// character, the substring is empty and the blank check below rejects it.
						int equalIndex = homeStr.indexOf("=");
						
						if (homeStr.length() > equalIndex) {
							crsHome = homeStr.substring(equalIndex+1);						
						} else {
							crsHome = null;
						}
					}
					//if there is no equal sign in the CRS Home line, assume this is the CRS Home 
					//by default
					else {
						// A line without '=' is taken whole as the home.
						crsHome = homeStr;
					}
				}// end of - setting crsHome

				if (Trace.isLevelEnabled(5)) {
					Trace.out("The CRS home name returned from the command is :" + crsHome);
				}

				if (crsHome == null || crsHome.trim().length() <= 0) {
					// The command succeeded but did not return anything
					if (Trace.isLevelEnabled(5)) {
						Trace.out("The command run was successful but returned nothing.");
					}
					
					
					errDesc = new ErrorDescription(s_msgBundle.getMessage("5301", true));
					result.addErrorDescription(errDesc);
					result.setStatus(3);
					return null;
				}
				else {
					result.setStatus(1);
					return crsHome;
				}
			}
		}// end of -globalExec.runExe succeeded
		else {
			if (Trace.isLevelEnabled(5)) {
				Trace.out("Failed in globalExec.runExe.");
			}
			// failed to run runExe, the error description
			errDesc = new ErrorDescription(s_msgBundle.getMessage("5301", true));
			result.addErrorDescription(errDesc);
			result.setStatus(2);
			return null;
		}
	}

    /**
     * getCRSHome() - returns CRS_HOME
     */
    public static String getCRSHome(boolean ignoreException)
    {
           String inventoryFile = null;
           OUIData ouid = null;
           
           // If CRS is not configured on this machine, just return null
           if (!VerificationUtil.isCRSConfigured())
           {
        	   Trace.out("getCRSHome() : Returning NULL as CRS is not found configured");
             return null;
           }
           
           // Read the CRS Home from Inventory.xml
           try
           {
        	  inventoryFile = VerificationUtil.getInventoryFileLocation();
              ouid = OUIData.getInstance(inventoryFile);
           }
           catch (InvalidOUIInventoryDataException e)
           {
              // ignoreException only silences the trace output. Null is returned in both cases.
              if (!ignoreException)
              {
                 Trace.out("getCRSHome(): ERROR instantiating the OUIData object");
                 Trace.out(e.getMessage());
              }
              return null;
           }
           
           return ouid.getCRSHomeLocation();
    }

    /**
     * Returns the location of the inventory
     * @return Returns location of the inventory file
     * @throws InvalidOUIInventoryDataException
     */
	public static String getInventoryFileLocation() throws InvalidOUIInventoryDataException {
		return new sVerificationUtil().getInventoryFileLocation();
    }

    /**
     * checks whether HA(Oracle Restart) is installed
     * 
     * @return - true : if HA(Oracle Restart) Installed; false: otherwise
     */
    public static boolean isHAInstalled()  {
        boolean haInstalled = false;
        ClusterwareInfo clustInfo = new ClusterwareInfo();
        String ouiLoc = VerificationUtil.getCVHome() + FSEP + "oui";

        String invPtrProp = null;
        invPtrProp = sVerificationUtil.getInventoryConfigFilePointer();

        if (invPtrProp != null && invPtrProp.trim().length() > 0) {
            // The inventory pointer is swapped in only for the ClusterwareInfo query.
            // System.setProperty returns the previous value so it can be put back afterwards. If
            // there is no pointer, the query is skipped and false is returned.
            String oldInvPtrProp = System.setProperty("oracle.installer.invPtrLoc", invPtrProp.trim());
            try {
                haInstalled = clustInfo.isHAInstalled(ouiLoc);
                Trace.out("haInstalled=" + haInstalled);
            } catch (InstallException ie) {
                Trace.out("Caught InstallException");
                if (!m_noReportException) {
                    VerificationUtil.reportException(ie);
                }
            }
            // Restore the caller's state. Clear the property if it was unset before, otherwise put
            // back the old value. This runs after a normal return and after an InstallException.
            if (oldInvPtrProp == null) {
                System.clearProperty("oracle.installer.invPtrLoc");
            } else {
                System.setProperty("oracle.installer.invPtrLoc", oldInvPtrProp);
            }
        }

        return(haInstalled);
    }  
    
    /**
     * checks whether HA(Oracle Restart) is configured
     * 
     * @return - true : if HA(Oracle Restart) Configured; false: otherwise
     */
    public static boolean isHAConfigured()  {
        boolean haConfigured = false;
        ClusterwareInfo clustInfo = new ClusterwareInfo();

        try {
            haConfigured = clustInfo.isHAConfigured();
            Trace.out("haConfigured=" + haConfigured);
        } catch (InstallException ie) {
            Trace.out("Caught InstallException");
            if (!m_noReportException) {
                VerificationUtil.reportException(ie);
            }
        }
        return (haConfigured);
    }
    
     /**
     * checks whether CRS is configured
     * 
     * @return - true : if CRS Configured; false: otherwise
     */
    public static boolean isCRSConfigured()   {
        boolean crsConfigured = false;
        ClusterwareInfo clustInfo = new ClusterwareInfo();
        
        // Any InstallException is treated as "not configured": the method returns false rather
        // than throwing.
        try {
           crsConfigured = clustInfo.isCRSConfigured();
           Trace.out("crsConfigured=" + crsConfigured);
        } catch (InstallException ie) {
           Trace.out("Caught InstallException");
           if (!m_noReportException)
              VerificationUtil.reportException(ie);
        }
        return(crsConfigured);
    }

    /**
     * checks whether CRS is installed
     * 
     * @return - true : if CRS Installed; false: otherwise
     */
    public static boolean isCRSInstalled()  {
        boolean crsInstalled = false;
        ClusterwareInfo clustInfo = new ClusterwareInfo();
        String ouiLoc = VerificationUtil.getCVHome() + FSEP + "oui";
        String invPtrProp = sVerificationUtil.getInventoryConfigFilePointer();

        if (invPtrProp != null && invPtrProp.trim().length() > 0) {
            // Same temporary override of oracle.installer.invPtrLoc as in isHAInstalled(). It is
            // undone below so later installer calls see the caller's own setting.
            String oldInvPtrProp = System.setProperty("oracle.installer.invPtrLoc", invPtrProp.trim());
            try {
                crsInstalled = clustInfo.isCRSInstalled(ouiLoc);
                Trace.out("crsInstalled=" + crsInstalled);
            } catch (InstallException ie) {
                Trace.out("Caught InstallException");
                if (!m_noReportException)
                    VerificationUtil.reportException(ie);
            }
            if (oldInvPtrProp == null) {
                System.clearProperty("oracle.installer.invPtrLoc");
            } else {
                System.setProperty("oracle.installer.invPtrLoc", oldInvPtrProp);
            }
        }

        return (crsInstalled);
    }

    /**
     * get HA Home with Exception
     * 
     * @return Returns the current HA(Oracle Restart) home used.
     * 
     * @throws HAHomeNotFoundException
     */
	public static String getHAHomeWithException() throws HAHomeNotFoundException {
        // Throw HAHomeNotFoundException if HA is not configured
        try {
            ClusterwareInfo cluInfo = new ClusterwareInfo();
            // A negative answer and a query failure are both turned into HAHomeNotFoundException.
            // For a failure, the InstallException message is carried over.
            if (!cluInfo.isHAConfigured()) {
                if (Trace.isLevelEnabled(5)) {
                    Trace.out("HA is not configured");
                }

                throw new HAHomeNotFoundException(s_msgBundle.getMessage("5318", true));
            }
        } catch (InstallException ie) {
            if (Trace.isLevelEnabled(5)) {
                Trace.out(" Could not detemine whether HA is configured:" + ie.getMessage());
            }

            throw new HAHomeNotFoundException(ie.getMessage());
        }

        return (sVerificationUtil.getHAHomeWithException());
    }

	/**
	 * getHAHome() : Returns the HA HOME which Oracle Restart is using
	 * 
	 * @return Retuns the HOME used by Oracle HA(Oracle Restart)
	 */
	public static String getHAHome() {
        // If HA is not configured or its home cannot be found,
        // getHAHomeWithException() throws and null is returned
        String haHome = null;

        try {
            // Null is returned both when HA is not configured and when its home cannot be found.
            haHome = getHAHomeWithException();
        } catch (HAHomeNotFoundException hae) {
            if (Trace.isLevelEnabled(5)) {
                Trace.out("HA home can not be found:" + hae.getMessage());
                Trace.out(hae);
            }
        }

        return (haHome);
    }

    /**
     * getHAorCRSHome() : Returns the HA HOME or CRS HOME which Oracle Restart or Clusterware is using
     * @param  nodeList list of nodes for storing results into resultSet
     * @param homeType "CRS" looks for CRS home or "HA" looks for HA home
     * or "BOTH" looks for HA home, if not found, then looks for CRS home
     * @param validNodes if found, valid nodes will be recorded for listing
     * @param resultSet receives the results and error descriptions
     * @return Retuns the HOME used by Oracle HA(OracleRestart) or Clusterware
     */
	public static String getHAorCRSHome(String[] nodeList,
			                            String homeType,
                                        List<String> validNodes,
                                        ResultSet resultSet) {
        String exeHome = null;
        ErrorDescription errDesc = null;

        //If user has requested the home type as HA or BOTH,
        //and the retrieval of HA home fails,
        //we have to return the CRS home if one is available
        if (homeType.contentEquals("HA") || homeType.contentEquals("BOTH")) {
            if (Trace.isLevelEnabled(5)) {
                Trace.out("Attempt to get HA (OracleRestart) home");
            }

            try {
                exeHome = getHAHomeWithException();
            } catch (HAHomeNotFoundException hae) {
                if (homeType.contentEquals("HA")) {
                    String errMsg = hae.getMessage();
                    if ((errMsg != null) && (errMsg.length() > 0)) {
                        ReportUtil.printError(errMsg);
                    }

                    Trace.out("\nHAHomeNotFoundEXCEPTION: \n" + hae);
                }
            }

            if (exeHome != null) {
                if (Trace.isLevelEnabled(5)) {
                    Trace.out("\nReturning HA (OracleRestart) home: " + exeHome);
                }

                // Every given node is marked as passed. The HA home is not checked per node,
                // unlike the CRS branch below, which checks each node.
                resultSet.addResult(nodeList, 1);
                // validNodes is appended to and never cleared, so callers must pass an empty list
                // if they want only this call's nodes.
                validNodes.addAll(Arrays.asList(nodeList));
                return (exeHome);
            } else if (homeType.contentEquals("HA")) {
                errDesc = new ErrorDescription("5307", s_msgBundle);
                resultSet.addErrorDescription(errDesc);
                ReportUtil.printError(errDesc.getErrorMessage());
                resultSet.addResult(nodeList, 2);

                if (Trace.isLevelEnabled(5)) {
                    Trace.out("\nReturning NULL HA (OracleRestart) home");
                }

                return (null);
            }
        }

        //If user has requested the home type as CRS,
        //or as BOTH and no HA home was found, look for the CRS home
        if (homeType.contentEquals("CRS") || (homeType.contentEquals("BOTH") && (exeHome == null))) {
            String[] validNodeArr = null;

            if (Trace.isLevelEnabled(5)) {
                Trace.out("Attempt to get CRS home");
            }

            exeHome = getCRSHome();

            if (exeHome == null) {
                if (Trace.isLevelEnabled(5)) {
                    Trace.out("Failed to retrieve CRS home");
                }

                errDesc = new ErrorDescription("5301", s_msgBundle);
                resultSet.addErrorDescription(errDesc);
                ReportUtil.printError(errDesc.getErrorMessage());
                resultSet.addResult(nodeList, 2);
                return (null);
            } else {
                if (Trace.isLevelEnabled(5)) {
                    Trace.out("\nReturning CRS home: " + exeHome);
                }

                // A null array means no given node has CRS installed. The home is then discarded
                // and every node is marked with status 2.
                validNodeArr = VerificationUtil.getNodesWithCRSInstall(nodeList, resultSet);

                // No node has CRS installed
                if (validNodeArr == null) {
                    if (Trace.isLevelEnabled(5)) {
                        Trace.out("CRS is not installed on any given node");
                    }

                    resultSet.addResult(nodeList, 2);
                    return (null);
                }

                // Only the nodes with a CRS install get status 1 and are added to validNodes. The
                // rest keep whatever getNodesWithCRSInstall recorded for them.
                resultSet.addResult(validNodeArr, 1);
                validNodes.addAll(Arrays.asList(validNodeArr));
                return (exeHome);
            }
        } else {
            if (Trace.isLevelEnabled(5)) {
                Trace.out("Failed to retrieve HA (OracleRestart) orCRS home");
            }

            errDesc = new ErrorDescription("5321", s_msgBundle);
            resultSet.addErrorDescription(errDesc);
            ReportUtil.printError(errDesc.getErrorMessage());
            resultSet.addResult(nodeList, 2);
            return (null);
        }
    }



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
    String[] tempNodeList = nodeList.toArray(new String[nodeList.size()]);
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
      // A bare Windows drive ("C:") needs a trailing separator to denote its root. A Unix top
      // directory leaves "" here, which the next pass ends with false.
      if(parent.length() > 0 && (parent.charAt(parent.length()-1) == ':') && 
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
    String[] tempNodeList = nodeList.toArray(new String[nodeList.size()]);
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
    
    String[] tempNodeList = nodeList.toArray(new String[nodeList.size()]);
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
          String[] tempNodeList = subDirNodes.toArray(new String[subDirNodes.size()]);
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
        String[] tempNodeList = dLNodes.toArray(new String[dLNodes.size()]);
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
          String[] tempNodeList = noWParentNodes.toArray(new String[noWParentNodes.size()]);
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
      String[] tempNodeList = succNodes.toArray(new String[succNodes.size()]);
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
    String[] tempNodeList = succNodes.toArray(new String[succNodes.size()]);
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
      
      tempNodeList = (String[]) incompatibleNodes.toArray(new String[incompatibleNodes.size()]);
      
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

            // Only this node's new outcome is checked, not earlier version results.
            verResultSet.clear();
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
         tempNodeList = remExecFailNodes.toArray(new String[remExecFailNodes.size()]);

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
              resultSet.addErrorDescription(nodeArr, errDesc);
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
                              if (!refOwner.equalsIgnoreCase(nodeFileInfo.getFileOwner())) {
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
                              if (!refGroup.equalsIgnoreCase(nodeFileInfo.getFileGroup())) {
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
                              if (!refPermissions.equalsIgnoreCase(nodeFileInfo.getFilePermissions())) {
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
              // Indexes failNodeErrorVect by position in nodeList: one error text per input node, in
              // input order. After a NetworkException it holds the one exception text, which then
              // applies to every node.
              errDesc = 
                  new ErrorDescription(
                      s_msgBundle.getMessage("4097", false, new String[] { node }) + 
                      LSEP + failNodeErrorVect.get(Math.min(i, failNodeErrorVect.size() - 1)));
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
        failNodeVect.toArray(new String[failNodeVect.size()]);
      // Sized by the failed-node count, not the error count. With fewer error texts, the tail
      // slots stay null and are printed as "null" below. With more, Vector returns a larger array.
      // Either way invalidArrError has at least invalidArr.length entries, so the loop index
      // cannot run past it.
      String[] invalidArrError = 
        failNodeErrorVect.toArray(new String[failNodeVect.size()]);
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
                  validNodeArr =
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
    return System.getProperty("os.name") + System.getProperty("os.version");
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
  
  





    /**
     * Returns the CRS active version string, falling back to the release
     * version when clsinfo does not provide one.
     */
    public static String getCRSActiveVersionWithException()
            throws NoSuchCRSHomeException, NoSuchExecutableException,
            ClusterInfoException {

        String activeVerStr = null;

        if (Trace.isLevelEnabled(2))
            Trace.out("ENTRY");

        String crsHome = getCRSHome();
        
        // Unlike the other lookups in this class, a blank home counts as missing here, not just a
        // null one.
        if (crsHome == null || crsHome.trim().length() == 0) {
            // this means that CRS not installed on the system.
            if (Trace.isLevelEnabled(5))
                Trace.out("ERROR: CRS home undefined.");

            return null;
        }

        ClusterInfo cluInfo = new ClusterInfo(crsHome);

        try {
            activeVerStr = cluInfo.getCRSActiveVersionString();
            
            if (activeVerStr == null) {

                // No active version string returned; use the release
                // version instead, assuming that both are the same.
                try {
                    String releaseVersion = getCRSReleaseVersion(
                            getLocalHost());

                    if (releaseVersion != null) {
                        activeVerStr = releaseVersion;
                    }
                } catch (UnknownHostException e) {
                    Trace.out(5, "IGNORED: %s : %s",
                            new Object[] { e.getClass(), e.getMessage() });
                }
            }
            
        } catch (ClusterInfoException cie) {
            try {
                String releaseVersion = getCRSReleaseVersion(getLocalHost());
                if (releaseVersion == null) {
                    // When the release version is also unavailable, the original
                    // ClusterInfoException is rethrown. If the local host cannot be resolved
                    // instead, that exception is swallowed and null is returned.
                    throw cie;
                }

                activeVerStr = releaseVersion;
            } catch (UnknownHostException e) {
                Trace.out(5, "IGNORED: %s : %s",
                        new Object[] { e.getClass(), e.getMessage() });
            }
        }

        return activeVerStr;
    }

    public static Version getCRSActiveVersionObj() {
        return getCRSActiveVersionObj(false);
    }

    public static Version getCRSActiveVersionObj(boolean ignoreException) {
        Version activeVersion = null;
        String activeVerStr = null;

        if (Trace.isLevelEnabled(2))
            Trace.out("ENTRY");

        // A version string that getVersionObject cannot map also yields null here, with nothing
        // reported.
        activeVerStr = getCRSActiveVersion(ignoreException);

        if (activeVerStr == null) {
            return null;
        }

        if (Trace.isLevelEnabled(5))
            Trace.out("CRS version string obtained: '" + activeVerStr + "' ");

        try {
            activeVersion = getVersionObject(activeVerStr);
        } catch (ConfigurationException ce) {
            Trace.out("Configuration Exception: \n" + ce.getMessage());
            // Reporting is suppressed when ignoreException is true. Null is returned either way.
            if (!ignoreException)
                reportException(ce);
            return null;
        }

        if (Trace.isLevelEnabled(5))
            Trace.out("\nThe version object for CRS " + "on the local node is: "
                    + activeVersion);

        if (Trace.isLevelEnabled(2))
            Trace.out("EXIT");

        return activeVersion;
    }

    /**
     * Converts a version string into a Version. Returns null when the string neither parses nor
     * starts with a known prefix.
     */
    public static Version getVersionObject(String versionStr)
                    throws ConfigurationException {
        // Check and see if the given versionStr is more recent than
        // what we can instantiate. Right now this can be checked by
        // simply checking against the latest version we know.
        Version version = new Version();

        String verStr = version.toString4();
        // A version string newer than the default Version is clamped to that default rather than
        // parsed.
        if (isVersionPost(versionStr, verStr)) {
            Trace.out(
                    "Returning the maximum supported version " + verStr
                    + " as the specified version " + versionStr + " "
                    + "is found to be more recent than what we can instantiate");
            return version;
        }

        //
        // It's possible to get a valid version string which is
        // unrecognizable to Version class. In that case, return null.
        //
        // However, we should not trap/ignore exception thrown in case
        // of a null versionStr.
        //
        version = null;
        // Parse errors are swallowed for non-null strings, so an unparsable string falls through
        // to the prefix mapping below. A null string rethrows.
        try {
            version = Version.getVersion(versionStr);
        } catch (ConfigurationException e) {
            if (versionStr == null) {
                throw e;
            }
        }
        if (version == null) {
            if (versionStr.startsWith("10.1")) {
                version = Version.get101Version();
            }
            else if (versionStr.startsWith("10.2")) {
                version = Version.get102Version();
            }
            else if (versionStr.startsWith("11.1")) {
                version = Version.get111Version();
            }
            else if (versionStr.startsWith("11.2")) {
                version = Version.get11201Version();
            }
        }
        return version;
    }

    public static String getCRSSoftwareVersion(String hostname) {

        getNodeName(hostname);
        String softVersion = null;

        if (Trace.isLevelEnabled(2))
            Trace.out("ENTRY");

        // The local CRS home is used even though the version is queried for the given host.
        String crsHome = getCRSHome();
        return getCRSSoftwareVersion(crsHome, hostname);

    }

    public static String getCRSSoftwareVersion(String crsHome, String hostname) {

        String softVersion = null;

        // Only a null home is treated as missing here. An empty one is passed on to ClusterInfo.
        if (crsHome == null) {
            // this means that CRS not installed on the system.
            if (Trace.isLevelEnabled(5))
                Trace.out("ERROR: CRS home undefined.");

            return null;
        }

        if (Trace.isLevelEnabled(5))
            Trace.out("crsHome=" + crsHome);

        try {
            // ClusterInfo failures are reported through reportException and yield null rather than
            // propagating.
            ClusterInfo cluInfo = new ClusterInfo(crsHome);
            softVersion = cluInfo.getCRSSoftwareVersionString(hostname);
        } catch (NoSuchCRSHomeException nche) {
            Trace.out("Caught NoSuchCRSHomeException");
            reportException(nche);
        } catch (NoSuchExecutableException nsee) {
            Trace.out("Caught NoSuchExecutableException");
            reportException(nsee);
        } catch (ClusterInfoException cie) {
            Trace.out("Caught ClusterInfoException");
            reportException(cie);
        }

        if (Trace.isLevelEnabled(5))
            Trace.out("\nThe software version for CRS " + "on node '" + hostname
                    + "' is: " + softVersion);

        if (Trace.isLevelEnabled(2))
            Trace.out("EXIT");

        return softVersion;
    }

    /**
     * Gets the CRS release version on the local host.
     */
    public static String getCRSReleaseVersion(String crsHome, boolean reportException) {
        String version = null;
        try {
            // An unresolvable local host yields null.
            String localHost = getLocalHost();
            version = getCRSReleaseVersion(crsHome, localHost);
        } catch (UnknownHostException e) {
        }
        return version;
    }

    public static String getCRSReleaseVersion(String hostname) {

        if (Trace.isLevelEnabled(2))
            Trace.out("ENTRY");

        // Get the crsHome
        Result rslt = new Result(hostname);
        // The CRS home is looked up for the given host, not the local one.
        String crsHome = getCRSHome(hostname, rslt);

        if (crsHome == null) {
            // this means that CRS not installed on the system.
            if (Trace.isLevelEnabled(5))
                Trace.out("ERROR: CRS home undefined.");
            return null;
        }

        return getCRSReleaseVersion(crsHome, hostname);

    }

    public static String getCRSReleaseVersion(String crsHome, String hostname) {
        String version = null;
        Result rslt = null;

        /*
      We try three different approaches to get release version. The first
     is using crsctl, then ocrdump followed by clusterware info (srvctl)
         */

        // First try crsctl
        rslt = new Result(hostname);
        // The three sources are tried in order, and the first non-null answer wins. Each attempt
        // gets its own Result, so a failure status from an earlier attempt does not carry over.
        version = getCRSReleaseVersionUsingCRSCTL(crsHome, hostname, rslt);
        Trace.out(5, "release version using crsctl=%s", new Object[] { version });
        if (version != null) {
            return version;
        }

        //  Second approach : using ocrdump
        rslt = new Result(hostname);
        version = getCRSReleaseVersionUsingOCRDump(crsHome, hostname, rslt);
        Trace.out(5, "release version using ocrdump=%s", new Object[] { version });
        if (version != null) {
            return version;
        }

        //  Third approach : using srvctl
        rslt = new Result(hostname);
        version = getCRSReleaseVersionUsingSRVCTL(crsHome, hostname, rslt);
        Trace.out(5, "release version using srvctl=%s", new Object[] { version });
        if (version == null && !m_inReleaseVersionFallback) {
            // last resort - default release version to 10.1 if the
            // active version is 10.1. The active version lookup falls back to this method, so
            // the flag makes that inner call skip this step.
            String activeCRSVersion;
            m_inReleaseVersionFallback = true;
            try {
                activeCRSVersion = getCRSActiveVersion(true);
            } finally {
                m_inReleaseVersionFallback = false;
            }
            if (activeCRSVersion != null &&
                    isVersionPre(activeCRSVersion, "10.2") &&
                    isVersionPost(activeCRSVersion, "10")) {
                version = Version.get101Version().toString();
                Trace.out(
                        5, "active version is %s, defaulting release version to %s",
                        new Object[] { activeCRSVersion, version });
            }
        }
        return version;
    }

    public static String getCRSReleaseVersionUsingCRSCTL(String crsHome, String hostname, Result rslt) {

        String releaseVersion = null;

        if (Trace.isLevelEnabled(2))
            Trace.out("ENTRY");

        final String RELEASE_VERSION = "releaseversion";

        NativeSystem nativeSystem = (new SystemFactory()).CreateSystem();

        // The command is <crsHome>/bin/crsctl, using the platform's executable name, run as
        // "crsctl query crs releaseversion" on the given host.
        String cmd = crsHome + File.separator + "bin" + File.separator
                + nativeSystem.getExeName("crsctl");

        String[] cmdArg = new String[3];
        cmdArg[0] = "query";
        cmdArg[1] = "crs";
        cmdArg[2] = RELEASE_VERSION;
        NativeResult result = new NativeResult();

        // When the platform needs a remote exec server, it must be started before the command
        // runs. If starting it fails, the error is recorded in rslt and null is returned with
        // status 2.
        if (nativeSystem.isRemoteExecServerNeeded()) {
            try {
                nativeSystem.startRemoteExecServer(crsHome, crsHome);
            } catch (NativeException e) {
                Trace.out("nativeSystem.startRemoteExecServer failed");
                rslt.addErrorDescription(new ErrorDescription(e.getMessage()));
                rslt.setStatus(2);
                return null;
            }
        }

        nativeSystem.runRemoteExecCmd(cmd, cmdArg, null, hostname, result);

        if (result.getStatus()) {
            String[] res = result.getResultString();
            if (res != null && res.length > 0) {
                // Output lines are joined with no separator and trimmed before parsing.
                String output = strArr2List(res, "").trim();

                // Output with no '[' is returned whole unless it contains "releaseversion" after
                // its first character. In both of those cases rslt's status is left unchanged.
                releaseVersion = output;
                if (releaseVersion.indexOf("[") >= 0) {
                    // Keeps the text between the first '[' and the next ']'. For example, "release
                    // version is [11.2.0.1.0]" yields "11.2.0.1.0" with status 1, and a missing
                    // ']' yields null with status 2.
                    StringTokenizer st = new StringTokenizer(output, "[", false);

                    // skip the text before the first '['
                    st.nextToken();

                    releaseVersion = st.hasMoreTokens() ? st.nextToken() : null;
                    int index = releaseVersion == null ? -1 : releaseVersion.indexOf("]");
                    if (index != -1) {
                        rslt.setStatus(1);
                        releaseVersion = releaseVersion.substring(0, index);
                    } else {
                        rslt.setStatus(2);
                        releaseVersion = null;
                    }
                } else if (releaseVersion.indexOf(RELEASE_VERSION) > 0) {
                    // Output that only echoes the queried keyword
                    // represents failure - return null.
                    releaseVersion = null;
                }

                Trace.out("Release version = " + releaseVersion);
            } else {
                rslt.setStatus(2);
                Trace.out("runCmd failed to return successful status");
            }

        } else {
            rslt.setStatus(2);
            Trace.out("runCmd failed to return successful status");
        }
        return releaseVersion;
    }

    /**
     * Status is 1 only when srvctl reports a version. A null version or an InstallException gives
     * status 2 and null.
     */
    public static String getCRSReleaseVersionUsingSRVCTL(String crsHome, String hostname, Result result) {
        try {
            ClusterwareInfo cwInfo = new ClusterwareInfo();
            Version version = cwInfo.getSRVCTLVersion(hostname, crsHome);
            if (version != null) {
                result.setStatus(1);
                return version.toString();
            }
        } catch (InstallException e) {
            Trace.out(5, e.getMessage());
            result.addErrorDescription(new ErrorDescription(e.getMessage()));
            result.setStatus(2);
            return null;
        }
        result.setStatus(2);
        return null;
    }

    public static String getCRSReleaseVersionUsingOCRDump(String crsHome, String node, Result result) {

        String nodeNumber = null;
        String nodeVersionKey = null;

        // Step 1: Get the node number of the node from olsnodes
        try {
            // The node number is needed to build the per-node OCR key. Any ClusterInfo failure
            // records the message and returns null with status 2.
            nodeNumber = new ClusterInfo(crsHome).getNodeNumber(node);
            Trace.out(5, "Node name=%s, node number retrieved from olsnodes=%s", 
            		new Object[] { node, nodeNumber });
        } catch (NoSuchCRSHomeException e) {
            Trace.out(5, e.getMessage());
            result.addErrorDescription(new ErrorDescription(e.getMessage()));
            result.setStatus(2);
            return null;
        } catch (NoSuchExecutableException e) {
            Trace.out(5, e.getMessage());
            result.addErrorDescription(new ErrorDescription(e.getMessage()));
            result.setStatus(2);
            return null;
        } catch (ClusterInfoException e) {
            Trace.out(5, e.getMessage());
            result.addErrorDescription(new ErrorDescription(e.getMessage()));
            result.setStatus(2);
            return null;
        }

        // sample: SYSTEM.version.node_numbers.node1:ORATEXT:10.1.0.2.0

        nodeVersionKey = "SYSTEM.version.node_numbers.node" + nodeNumber;

        // Step 2: Use the OCR interface to get the value of the key,
        // return null in case of failures.

        StringBuffer ocrKeyValue = getKeyValueFromOCRDump(crsHome, nodeVersionKey, result);
        String releaseVersion = null;

        // The dump is parsed only when it is non-empty and the lookup left the status at 1.
        if (ocrKeyValue != null && ocrKeyValue.length() > 0
                && result.getStatus() == 1) {
            // The format of the output:
            // ORATEXT : 10.1.0.2.0
            // Tokenize by line and get the version number field. Ignore
            // the rest.

            String[] lineByLine = string2strArr(ocrKeyValue.toString(),
                    LINE_SEPARATOR);

            for (String outputLine : lineByLine) {

                // This matches a line such as "  ORATEXT : 10.1.0.2.0": optional spaces, ORATEXT,
                // anything but ':', the colon, optional spaces, then the value. The first matching
                // line wins.
                Pattern p = Pattern.compile("(\\s*)ORATEXT([^:]*):(\\s*)(.*)");
                Matcher m = p.matcher(outputLine);

                if (m.matches()) {
                    // We are interested in group 4
                    releaseVersion = m.group(4);
                    break;
                }
            }
        }

        if (isStringGood(releaseVersion)) {
            Trace.out(5, "The CRS release version retrieved using OCR dump is " + releaseVersion);
            result.setStatus(1);
            return releaseVersion;
        } else {
            Trace.out("Failed to retrieve the CRS version using OCRDUMP");
            // This path reports status 3 rather than 2, including when the dump held no ORATEXT
            // line.
            result.setStatus(3);
            return null;
        }
    }

    /**
     * Returns the version object of the CRS software version.
     */
    public static Version getCRSSoftwareVersionObj() {
        Version softVersion = null;
        String softVerStr = null;

        if (Trace.isLevelEnabled(2))
            Trace.out("ENTRY");

        String crsHome = getCRSHome();

        if (crsHome == null) {
            // this means that CRS not installed on the system.
            if (Trace.isLevelEnabled(5))
                Trace.out("ERROR: CRS home undefined.");

            return null;
        }

        ClusterInfo cluInfo = null;
        try {
            cluInfo = new ClusterInfo(crsHome);
            softVerStr = cluInfo.getCRSSoftwareVersionString();
            // A missing software version string yields null with nothing reported.
            if (softVerStr == null) {
                return null;
            }
        } catch (NoSuchCRSHomeException nche) {
            Trace.out("Caught NoSuchCRSHomeException");
            reportException(nche);
            return null;
        } catch (NoSuchExecutableException nsee) {
            Trace.out("Caught NoSuchExecutableException");
            reportException(nsee);
            return null;
        } catch (ClusterInfoException cie) {
            Trace.out("Caught ClusterInfoException");
            reportException(cie);
            return null;
        }

        if (Trace.isLevelEnabled(5))
            Trace.out("CRS version string obtained: '" + softVerStr + "' ");

        try {
            softVersion = getVersionObject(softVerStr);
        } catch (ConfigurationException ce) {
            // make the caller to decide what to do further
            Trace.out("Configuration Exception: \n" + ce.getMessage());
            return null;
        }

        if (Trace.isLevelEnabled(5))
            Trace.out("\nThe version object for CRS " + "on the local node is: "
                    + softVersion);

        if (Trace.isLevelEnabled(2))
            Trace.out("EXIT");

        return softVersion;
    }

    /**
     * Sets both the API-mode value and the cached value, and marks the cache as filled. After
     * this, isLocalNodeOperation returns this value in every mode without reading the arguments.
     */
    public static void setLocalNodeOperation(boolean isLocalNodeOper) {
        m_isLocalNodeOper = isLocalNodeOper;
        m_isLocalNodeOperationChecked = true;
        m_isLocal = isLocalNodeOper;
    }

    public static boolean isLocalNodeOperation() {

        ParamManager pm = null;
        boolean localNode = false;

        if (Trace.isLevelEnabled(2))
            Trace.out("ENTRY");

        try {
            pm = ParamManager.getInstance();
            if (pm.getMode() == ParamManager.OperationMode.MODE_API) {
                // In API mode the value from setLocalNodeOperation is returned on every call and
                // the cache below is bypassed. If it was never set, the field's default of false
                // applies.
                return m_isLocalNodeOper;
            }
        } catch (UninitializedParamManagerException e) {
            Trace.out(e);
            // An uninitialized ParamManager yields false without marking the result as checked, so
            // a later call computes it again.
            return false;
        }

        if (m_isLocalNodeOperationChecked) {
            if (Trace.isLevelEnabled(5))
                Trace.out("Returning saved value of: " + m_isLocal);

            return m_isLocal;
        }

        // The flag is set before the arguments are examined, so the result is computed once per
        // process and later changes to the arguments are not seen. Only setLocalNodeOperation can
        // replace it.
        m_isLocalNodeOperationChecked = true;

        Argument nodelistArg = pm.getArgument(Argument.ARG_NODELIST);
        if (nodelistArg != null) {
            if (Trace.isLevelEnabled(5))
                Trace.out("nodelistArg not NULL");

            // This stays empty when the node list cannot be found. The single-node test then
            // fails, and the operation is non-local even though a node list argument was given.
            String[] nodelist = new String[0];

            try {
                nodelist = getNodelist();
            } catch (NodelistNotFoundException nlnfe) {
                // Ignore ...
            }

            if (nodelist.length == 1) {
                String localhost = null;

                try {
                    localhost = Utils.getLocalHost();
                    if (Trace.isLevelEnabled(5))
                        Trace.out("\nComparing localhost '" + localhost
                                + "' with nodelist[0] '" + nodelist[0] + "'\n");
                    if (nodelist[0].equalsIgnoreCase(localhost)
                            || sameHost(nodelist[0], localhost)) {
                        localNode = true;

                        if (Trace.isLevelEnabled(5))
                            Trace.out("Nodelist equal to localhost: "
                                    + localhost);
                    } else {
                        if (Trace.isLevelEnabled(5))
                            Trace.out("Nodelist not equal to localhost");

                        // As a third check, ClusterInfo resolves the given node to a host name,
                        // which is compared with the local host ignoring case.
                        ClusterInfo cInfo = new ClusterInfo(getCRSHome());

                        if (localhost.equalsIgnoreCase(cInfo
                                .getHostName(nodelist[0]))) {
                            localNode = true;
                            if (Trace.isLevelEnabled(5))
                                Trace.out("localhost equal to cluster info host name.");
                        }
                    }

                } catch (UnknownHostException uhe) {
                    if (Trace.isLevelEnabled(5))
                        Trace.out("UnknownHostException caught");
                } catch (ClusterInfoException cie) {
                    if (Trace.isLevelEnabled(5))
                        Trace.out("ClusterInfoException caught");
                }
            }
        } else {
            if (Trace.isLevelEnabled(5))
                Trace.out("nodelistArg IS NULL!!");
        }

        Argument referenceNodeArg = pm.getArgument(Argument.ARG_REFNODE);
        Argument sourceNodeArg = pm.getArgument(Argument.ARG_SRCNODE);

        if (Trace.isLevelEnabled(5)) {
            Trace.out("\nnodelistArg is: '" + nodelistArg + "'"
                    + "\nreferenceNodeArg is: '" + referenceNodeArg + "'"
                    + "\nsourceNodeArg is: '" + sourceNodeArg + "'"
                    + "\nlocalNode is: '" + localNode + "'");
        }

        // The operation is local only when there is no node list, or its single node resolved to
        // this host, and neither a reference node nor a source node was given.
        m_isLocal = ((nodelistArg == null || localNode)
                && referenceNodeArg == null && sourceNodeArg == null);

        if (Trace.isLevelEnabled(5))
            Trace.out("m_isLocal is: '" + m_isLocal + "'");

        return m_isLocal;
    }

    public static boolean isLocalNode(String node) {

        String nodeName = null;
        String localHost = null;
        String localNode = null;

        if (Trace.isLevelEnabled(2))
            Trace.out("ENTRY");

        // Fixing the format of the node name by removing the domain name, if
        // any. The node name may be given in different formats such as
        // "node2", "node2.example" or "node2.sub.example", and we should
        // neither insist on a specific format nor get confused by it.

        int dotIdx = node.indexOf(".");
        // The node must be non-null. For example, "node2.sub.example" becomes "node2".
        nodeName = dotIdx != -1 ? node.substring(0, dotIdx) : node;

        try {
            // If the local host cannot be resolved, localHost stays null and is still passed to
            // sameHost below.
            localHost = getLocalHost();
            // Note that the comparison depends on similar formats for both.
            if (Trace.isLevelEnabled(5))
                Trace.out("\nComparing '" + nodeName + "' to localHOST '"
                        + localHost + "'");
            if (nodeName.equalsIgnoreCase(localHost)) {
                if (Trace.isLevelEnabled(2))
                    Trace.out("EXIT - returning: true");
                return true;
            }
        } catch (UnknownHostException uhe) {
            if (Trace.isLevelEnabled(5))
                Trace.out("UnknownHostException caught");
            // Do nothing - keep trying.
        }

        // Last ditch effort
        if (sameHost(nodeName, localHost)) {
            return true;
        }

        try {
            // The cluster node name is compared only when CRS is configured. An InstallException
            // from that check leads to false.
            if( new ClusterwareInfo().isCRSConfigured() ) {
                try {
                    localNode = getLocalNodename();

                    if (Trace.isLevelEnabled(5))
                        Trace.out("\nComparing '" + nodeName + "' to localNODE '" + localNode + "'");
                    if (nodeName.equalsIgnoreCase(localNode)) {
                        if (Trace.isLevelEnabled(2))
                            Trace.out("EXIT - returning: true");
                        return true;
                    }
                } catch (NodelistNotFoundException nlnfe) {
                    // Do nothing - keep trying.
                    if (Trace.isLevelEnabled(5))
                        Trace.out("NodelistNotFoundException caught");
                }
            }
        } catch( InstallException e ) {
            if (Trace.isLevelEnabled(5)) {
                Trace.out("InstallException caught: " + e);
            }
        }

        if (Trace.isLevelEnabled(5))
            Trace.out("Returning: false");
        if (Trace.isLevelEnabled(2))
            Trace.out("EXIT");

        return false;
    }

    /*
     * This method is wrapper over to check whether host_1 and host_2 are same 
     * or not. It returns the true if both hosts are same, otherwise false.
     */
    public static boolean sameHost(String host_1, String host_2)
    {

        InetAddress []resHost1;
        InetAddress []resHost2;
        try
        {
            resHost1 = InetAddress.getAllByName(host_1);
            resHost2 = InetAddress.getAllByName(host_2);
        }
        catch(UnknownHostException uhe)
        {
            // A name that cannot be resolved is never the same host as anything, not even itself.
            return false;
        }

        for(int i = 0; i < resHost1.length ; i++)
        {
            for(int j = 0; j < resHost2.length ; j++)
            {
                if((resHost1[i].getHostAddress()).equals(resHost2[j].getHostAddress()))
                    return true;
            }

        }
        Trace.out("VerificationUtil::sameHost() Host:"+ host_1+" and Host: "+host_2+" are not same.");
        return false;
    }

    
  
    /*
     * This method evaluates a condition and returns true if the condition 
     * is satisfied.
     */
    public static boolean evaluateCondition(String condition)
    {
        
        boolean conditionValue = false;

        if(Trace.isLevelEnabled(5))
        {
            Trace.out("Evaluating the condition '"+condition +"'");
        }

        // Values set through setConditionValue take precedence over every built-in condition
        // below, including CRS and HA. Built-in results are not cached, so each call queries
        // again. The early returns also skip the trace at the end.
        if(s_conditionValueRepos.containsKey(condition))
        {
            conditionValue = s_conditionValueRepos.get(condition).booleanValue();
            if(Trace.isLevelEnabled(5))
                Trace.out("The condition value was set. condition = %s, value = %b", 
                		  new Object[] {condition, conditionValue});
        }
        else
        {
            if("CRS".equals(condition))
            {
                try
                {
                    ClusterwareInfo clusterwareInfo = new ClusterwareInfo();
                    // An InstallException while reading clusterware state is treated as "not
                    // configured".
                    return clusterwareInfo.isCRSConfigured();
                }
                catch(InstallException ie)
                {
                    //ignore it
                    Trace.out("IGNORED: "+ ie.getClass() + ": "+ ie.getMessage());
                }    
                return false;  
            }
            else if("HA".equals(condition))
            {
		        try
		        {
			      ClusterwareInfo clusterwareInfo = new ClusterwareInfo();
			      return clusterwareInfo.isHAConfigured();
		        }
		        catch(InstallException ie)
		        {
			     Trace.out(ie.getClass() + ": "+ ie.getMessage());
		        }    
		        return false;  
            }
            else if(condition != null && condition.startsWith("PROCESSOR."))
            {
               
                String arch = condition.substring("PROCESSOR.".length());
                // An 'x' or 'X' in the architecture matches any text
                String archRegEx = arch.replaceAll("x", ".*" );
                archRegEx = archRegEx.replaceAll("X", ".*");             
                String osarch = sVerificationUtil.getCurrentArch();
                return Pattern.compile(archRegEx,Pattern.CASE_INSENSITIVE).matcher(osarch).matches();
            }         
            else if ( condition != null && condition.startsWith("OSRELEASE_"))
            {
               
                String kRel = sVerificationUtil.getKernelRelease();
               
                String toMatch = getVersionFromCndnString(condition);
                // Prefix test only: "2.6" matches kernel release "2.6.18-8.el5" and also "2.60".
                return (kRel.startsWith(toMatch));
            }
            else if("ASM_RUNNING".equals(condition))
            {
                try
                {
                    String localHost = getLocalHost();
                    List runningNodeList = new ArrayList();
                    List notRunningNodeList = new ArrayList();
                    (new ASMDiskGroupsUtil()).checkASMRunning(new String[]{localHost}, runningNodeList, notRunningNodeList);
                    // Only the local node is checked; true when it appears in the running list.
                    return runningNodeList.size() > 0;
                }
                catch(UnknownHostException uhe)
                {
                    Trace.out(uhe.getClass() + ": " + uhe.getMessage());
                }
                catch(ASMDiskGroupsUtilException adgue)
                {
                    Trace.out(adgue.getClass() + ": " + adgue.getMessage());
                }                
                return false;
            }

            // Any other condition, including null, is left to sVerificationUtil.
            conditionValue = sVerificationUtil.evaluateCondition(condition);
        }

        Trace.out("evaluating condtion: CONDITION = "+condition+" VALUE="+conditionValue);
        return conditionValue;
    }

    private static String  getVersionFromCndnString(String condition)
    {
        // Returns the condition from its third "_"-separated token onward. For
        // "OSRELEASE_EL_2.6.18" the tokens are OSRELEASE, EL and 2.6.18, so this gives "2.6.18".
        // Later underscores are kept: "OSRELEASE_EL_2_6" gives "2_6". With fewer than three tokens
        // the split index throws. indexOf finds the first occurrence, so if that token's text also
        // appears earlier, the substring starts there.
        return condition.substring(condition.indexOf(condition.split("_")[2]));
       
    }
    /*
      Allows us to set a condition value programatically.
     */
    public static void setConditionValue(String condition, boolean value)
    {
        Trace.out("setting condtion: CONDITION = "+condition+" VALUE="+value);        
        s_conditionValueRepos.put(condition,Boolean.valueOf(value));
    }
    
    public static void clearConditionValue(String condition)
    {
        Trace.out("clearing condition: VAR = "+condition);        
        s_conditionValueRepos.remove(condition);
    }

    /**
     * Get the pre-req XML file.
     * @param vfyType - Verification Type
     */
    public static String getPreReqXmlPath(VerificationType vfyType)
        throws XmlFilePathException
    {
        String reqRel = getRequestedRelease();
        if (reqRel == null)
        {
             // Without a requested release the 11gR2 data directory is used.
             reqRel = "11gR2";
        }
        return getPreReqXmlPath(vfyType, reqRel);
    }
    
    /**
     * Get the pre-req XML file for a specific release
     * @param vfyType - Verification Type
     * @param reqRel requested release
     */
    public static String getPreReqXmlPath(VerificationType vfyType, String reqRel) throws XmlFilePathException {
      String xmlFilePath;

      // Lookup order: per-type override, then the generic file, then the sVerificationUtil path,
      // and last a path built from CV_HOME and the release.
      xmlFilePath = s_preReqXmlRepos.get(vfyType);
      if (xmlFilePath == null) {
        String xmlDirPath = null;
        xmlFilePath = s_genericPreReqXmlFile;
        if (xmlFilePath == null) {
          xmlFilePath = sVerificationUtil.getPreReqXmlPath();
          if (xmlFilePath == null) {
            xmlDirPath = getPreReqDirPath(reqRel);

            // file name
            xmlFilePath = xmlDirPath + getPreReqXmlFileName(vfyType);
          }

        }
      }

      // add sanity check for file path
      File filePath = new File(xmlFilePath);

      // Every source is checked, including paths set explicitly in the maps. A missing file is
      // reported as XmlFilePathException, not returned.
      if (!filePath.exists()) {
        throw new XmlFilePathException(xmlFilePath + " " + "does not exist.");
      }

      // Dump the Cluster pre-req path.
      if (Trace.isLevelEnabled(5)) 
        Trace.out("Pre-req xml file is: '" + xmlFilePath + "'");
      

      return xmlFilePath;
   }
    
    /**
     * Gets the pre-req dir path
     * @param release The release whose pre-req directory is wanted; the default release if null
     * @return the pre-req directory path
     */
    public static String getPreReqDirPath(String release)
    {
      // The environment variable wins over the system property of the same name.
      String xmlDirPath = getEnv("CV_HOME");     

      if ( xmlDirPath == null ) 
      {
         xmlDirPath = System.getProperty("CV_HOME");
      }

      if ( release == null )
      {
        // The release is lowercased, so with CV_HOME "/opt/cvu" and "11gR2" this gives
        // "/opt/cvu/cv/cvdata/11gr2/". The path always ends with "/" so a file name can be
        // appended directly.
        xmlDirPath = xmlDirPath + "/cv/cvdata/"+"11gR2".toLowerCase()+"/";
      }
      else
      {
        xmlDirPath = xmlDirPath+"/cv/cvdata/"+release.toLowerCase()+"/";
      }

      return xmlDirPath;
    }

    /**
     * Returns the pre-req XML file name for the verification type.
     */
    public static String getPreReqXmlFileName(VerificationType vfyType)
    {
        String preReqXmlFileName = null;

        // A null vfyType throws NullPointerException here. Types not listed return null.
        switch (vfyType)
        {
          case PREREQ_CRS_INST:
          case SYSREQ_CRS:
          case PREREQ_NODE_ADD:
          {
           preReqXmlFileName = "crsinst_prereq.xml";

            break;
          }
            
          case PREREQ_DB_INST:
          case PREREQ_DB_CONFIG:
          case PREREQ_SI_DB_INST:
          case PREREQ_SI_DB_CONFIG:
          case SYSREQ_DB:
          case SYSREQ_SI_DB:
          {
            preReqXmlFileName = "dbinst_prereq.xml";

            break;
          }

          case PREREQ_SI_HA_INST:
          case PREREQ_SI_HA_CONFIG:
          case SYSREQ_SI_HA:
          {
           preReqXmlFileName = "sihainst_prereq.xml";

            break;
          }
          default:
        }
        return preReqXmlFileName;
    }

    /**
     * Get the pre-req schema to validate all pre-req xml file.
     * @param release The release of the pre-req xml files
     */
    public static String getPreReqXmlSchemaURI(String release)
        throws XmlFilePathException
    {
        String cvhome = getCVHome();
        String fsep = File.separator;
        // The getCVHome value is joined with no separator, so it must already end with one.
        String fullpath = cvhome + "cv" + fsep + "cvdata" + fsep ;

        fullpath = fullpath +"prereq.xsd";

        // Converted to a file: URI string, e.g. "file:/opt/cvu/cv/cvdata/prereq.xsd", which is the
        // form returned to callers for the schema location.
        fullpath = new File(fullpath).toURI().toString();
        Trace.out("==== Pre-req schema file: "+ fullpath);
        
        return fullpath;
    }

    /**
     * The cluvfy pluggable task schema file name.
     */
    public static String getPluggableTaskXmlSchemaURI()
        throws XmlFilePathException
    {
        String cvhome = getCVHome();
        String fsep = File.separator;
        String fullpath = cvhome + "cv" + fsep + "cvdata" + fsep + "pluggable.xsd";
        
        fullpath = new File(fullpath).toURI().toString();
        Trace.out("==== Pluggable task schema file: "+ fullpath);
        
        return fullpath;
    }

    /**
     * The cluvfy pluggable task xml file name.
     */
    public static String getPluggableTaskXmlURI()
        throws XmlFilePathException
    {
        String cvhome = getCVHome();
        String fsep = File.separator;
        String fullpath = cvhome + "cv" + fsep + "cvdata" + fsep + "pluggable.xml";
       
        fullpath = new File(fullpath).toURI().toString();
        Trace.out("==== Pluggable task schema file: "+ fullpath);
        
        return fullpath;
    }

    /**
     * Checks wheather pre req is supported on that platform or not.
     */
    public static boolean isPreReqSupported()
         throws VerificationException
    {
         // s_genericPreReqXmlFile may still be null here; it is passed on as is.
         String prereqFile = s_genericPreReqXmlFile;
       
         return isPreReqSupported(prereqFile);
    }
    /**
     * Checks wheather pre req is supported on that platform or not.
     */
    public static boolean isPreReqSupported(VerificationType vfyType)
          throws VerificationException
    {
        try
        {
            // A missing pre-req file surfaces as XmlFilePathException and is wrapped as
            // VerificationException.
            String prereqFile = getPreReqXmlPath(vfyType);
            return isPreReqSupported(prereqFile);
        }
        catch(XmlFilePathException xfpe)
        {
            throw new VerificationException(xfpe);
        }
        
    }
    
    /**
     * Checks wheather pre req is supported on that platform or not.
     * @param prereqFile The pre-req file to use
     */
    private static boolean isPreReqSupported(String prereqFile)
          throws VerificationException,PreReqNotSupportedException
    {
        try
        {
             XmlTaskFactory xmlTaskFactory = XmlTaskFactory.getInstance();
             /* We do not aware of node list at this point. so just pass the local node
              * Since we are concerned only with  is supported we can simply pass and argument as local node
              */
             xmlTaskFactory.getTasks(prereqFile, getUniqueDistributionID(),
                                     new String[]{getLocalHost()}); 
             // Support means only that getTasks returned without throwing; the task list itself is
             // discarded. PreReqNotSupportedException is not caught and reaches the caller.
             return true;
        }
        catch(java.net.UnknownHostException uhe)
        {
            throw new VerificationException(uhe);
        }
        catch(XmlParserException xpe)
        {
           throw new VerificationException(xpe);
        }
    }

    /**
     * The cluvfy compatibility xml file name for software configuration.
     */
    public static String getCompSoftwareConfigXmlPath()
        throws XmlFilePathException
    {
        return getCompSoftwareConfigXmlPath("11gR2");
    }
    
    public static String getCompSoftwareConfigXmlPath(String release)
    throws XmlFilePathException
    {
      String xmlDirPath = getEnv("CV_HOME");

      if ( xmlDirPath == null ) 
      {
         xmlDirPath = System.getProperty("CV_HOME");
      }

      // Unlike getPreReqDirPath, null or "11gR2" reads directly from cv/cvdata/. Only other
      // releases use a lowercased subdirectory.
      if ( release == null || "11gR2".equals(release))
      {
        xmlDirPath = xmlDirPath +"/cv/cvdata/";
      }
      else
      {
        xmlDirPath = xmlDirPath +"/cv/cvdata/"+release.toLowerCase()+"/";
      }

      String fullpath = xmlDirPath + "ora_software_cfg.xml";
       
      Trace.out("==== Software Config data file: "+ fullpath);
       
      return fullpath;
    }
    
    public static String getCompSoftwareConfigXmlPath(String cvHome, String release)
    throws XmlFilePathException
    {
    	return cvHome+"/cv/cvdata/"+"ora_software_cfg.xml";
    }
    
    
    public static String getOSVersionCompatXmlPath()
        throws XmlFilePathException
    {
        return sVerificationUtil.getOSVersionCompatXmlPath();
    }
   
   /*
    * This method identifies and returns the value for a variable.
    */
    private static String resolveVariable(String name)
    {
        String value = null;
        // Has the value set for the variable ?
        if(s_variableValueRepos.containsKey(name))
        {
            value = s_variableValueRepos.get(name);
            Trace.out("pre-req variable found in the repository."
                    +"var name="+name+" value="+value);
        }
        
        else if("CRS_HOME".equalsIgnoreCase(name))
        {
            value = getCRSHome();
        }
        else if("SIHA_HOME".equalsIgnoreCase(name))
        {
            value = getHAHome();
        }    
        else if ("GRID_SOFTWARE_VERSION".equalsIgnoreCase(name))
        {
            // The CRS version is used when CRS is configured, otherwise the SIHA release version.
            if(isCRSConfigured())
            {
                value = String.valueOf(getCRSSoftwareVersionObj());
            }
            else
            {
                value = String.valueOf(getSIHAReleaseVersion(true));
            }    
        }
        else if("GRID_RELEASE_VERSION".equalsIgnoreCase(name))
        {
            if(isCRSConfigured())
            {
             try 
             {             
                    String localHost = getLocalHost();
                // If the local host cannot be resolved, value stays null and the variable counts
                // as unresolved.
                value = getCRSReleaseVersion(localHost);
             }       
             catch(UnknownHostException uhe)
             {
               // Do nothing. Ignore this exception.
             }
            }  
            else
            {
                value = String.valueOf(getSIHAReleaseVersion(true));
            } 
        }
        else if("GRID_ACTIVE_VERSION".equalsIgnoreCase(name))
        {
          value = getCRSActiveVersion(true);
        }  
        else if("SRC_HOME_RELEASE_VERSION".equalsIgnoreCase(name))
        {
            // The home comes from another variable through getVariableValue, so it can itself be
            // null or come from the repository.
            String crsHome = getVariableValue("oracle_install_crs_configuredCRSHome");
            if(isCRSConfigured())
            {
             try 
             {             
                    String localHost = getLocalHost();
                value = getCRSReleaseVersion(crsHome,localHost);
             }       
             catch(UnknownHostException uhe)
             {
               // Do nothing. Ignore this exception.
             }
            }  
            else
            {
                value = String.valueOf(getSIHAReleaseVersion(true));
            }
        }
        else if("DEST_HOME_RELEASE_VERSION".equalsIgnoreCase(name))
        {
            // Uses the CRS_HOME variable, so a repository entry for CRS_HOME changes which home is
            // examined.
            String crsHome = getVariableValue("CRS_HOME");
            if(isCRSConfigured())
            {
             try 
             {             
                    String localHost = getLocalHost();
                value = getCRSReleaseVersion(crsHome, localHost);
             }       
             catch(UnknownHostException uhe)
             {
               // Do nothing. Ignore this exception.
             }
            }  
            else
            {
                value = String.valueOf(getSIHAReleaseVersion(true));
            }
        }  
        else if("SRC_RAC_HOME_VERSION".equalsIgnoreCase(name))
        {
            String oracleHome = getVariableValue("SRC_RAC_HOME");
            try
            {
              Version crsActiveVersion = getCRSActiveVersionObj();
              // With no active CRS version, value stays null.
              if (crsActiveVersion != null)            
                  value = String.valueOf(new DBUtils(crsActiveVersion).getDBVersion(oracleHome));
               
            }
            catch(DBUtilsException dbue)
            {
               Trace.out(5,"Following exception ignored while determing the version of oracle home %s as part of evaluating variable %s",
                         new Object[] { oracleHome, "SRC_RAC_HOME_VERSION"});
               Trace.out(5,"IGNORED: %s : %s",new Object[] { dbue.getClass(), dbue.getMessage()});
            }
        }
        else if("DEST_RAC_HOME_VERSION".equalsIgnoreCase(name))
        {
            String oracleHome = getVariableValue("RAC_HOME");
            try
            {
              Version crsActiveVersion = getCRSActiveVersionObj();
              if (crsActiveVersion != null)            
                  value = String.valueOf(new DBUtils(crsActiveVersion).getDBVersion(oracleHome));
               
            }
            catch(DBUtilsException dbue)
            {
               Trace.out(5,"Following exception ignored while determing the version of oracle home %s as part of evaluating variable %s",
                         new Object[] { oracleHome, "DEST_RAC_HOME_VERSION"});
               Trace.out(5,"IGNORED: %s : %s",new Object[] { dbue.getClass(), dbue.getMessage()});
            }
        }
                
        else if("RAC_VERSION".equalsIgnoreCase(name))
        {
            String racHome = getVariableValue("CV_RAC_HOME");
            try
            {
              Version crsActiveVersion = getCRSActiveVersionObj();
              if (crsActiveVersion != null)            
                value = String.valueOf(new DBUtils(crsActiveVersion).getDBVersion(racHome));
              
            }
            catch(DBUtilsException dbue)
            {
               Trace.out(5,"Following exception ignored while determing the version of RAC home %s as part of evaluating variable %s",
                         new Object[] { racHome, "RAC_VERSION"});
               Trace.out(dbue.getClass() + ": "+ dbue.getMessage());
            }
        }
        else if("TEMP_AREA".equalsIgnoreCase(name))
        {
            // Use TMPDIR as temp directory, falling back to java.io.tmpdir.
            value = getEnv("TMPDIR");
            // An empty TMPDIR is treated like an unset one.
            if ( value == null || value.length() == 0 )
            {
                value = System.getProperty("java.io.tmpdir");
            }            
        }
        else if("INSTALL_USER".equalsIgnoreCase(name))
        {
            value = System.getProperty("user.name");
        }        
        else if("BACKUP_USER".equalsIgnoreCase(name))
        {
            value = System.getProperty("user.name");
        }
        else if("KERNEL_VER".equalsIgnoreCase(name))
        {
          GlobalExecution globalExec = new GlobalExecution();
          try
          {
            String localNode = getLocalHost();
            ResultSet resultSet = new ResultSet();
            globalExec.checkKernelVersion(new String[]{localNode},"",resultSet);
            Result result = resultSet.getResult(localNode);
            // Only status 1 takes the first result info element as the kernel version; any other
            // status leaves the variable unresolved.
            if (result.getStatus()==1)
            {
              value = result.getResultInfoSet().elementAt(0).toString();
            }
          }
          catch(java.net.UnknownHostException uhe)
          {
            //ignore it 
            Trace.out("IGNORED: "+ uhe.getClass() + ": "+ uhe.getMessage());
          }
        }
        else{
            // Let the platform specific utility resolve the variable
            value = sVerificationUtil.getVariableValue(name);
        }
        return value;
    }
        
    /*
     * This method gets and returns values set for variables. 
     * These values are used across the verification framework.
     */
    public static String getVariableValue(String variable)
    {
        
        String returnValue = null;
        try
        {
	    // Following pattern is used to match if the variable
	    // value contains any other variable values.
            Pattern p = Pattern.compile("([^%]*)%([^%]+)%(.*)");
            Matcher m = p.matcher(variable);

            if(m.matches())
            {
                while(m.matches())
                {
                   returnValue =  m.group(1);
                   String resolvableVar = m.group(2);                    
                   String resolvedValue = resolveVariable(resolvableVar);

		   //if the resolved value is null, mark the 
		   //entire string as unresolved (i.e. null)
		   //reset it first and break out
                   if(resolvedValue == null)
                   {
		     // One unresolved reference makes the whole result null; partial substitutions are
		     // never returned after this break.
		     returnValue = null;
 		     break;
                   }
		   else
                   {
                     returnValue+=resolvedValue;
                     returnValue+=m.group(3);
                     m = p.matcher(returnValue);
                   }
                }
            }
            else
            {
                returnValue = resolveVariable(variable);

            }  
         }
         catch(Exception pe)
         {
           // Exceptions are logged, not rethrown; the caller gets whatever returnValue held at
           // that point.
           Trace.out("IGNORED EXCEPTION: "+pe.getClass() + ":" +pe.getMessage());
         }

        Trace.out("getting variable: VAR = "+variable+" VALUE="+returnValue);
        
        return returnValue;
    }
    
    /**
     * This method is used for setting variable value so that later on this 
     * value can be used for resolving the expression.
     */
    public static void setVariableValue(String varName, String varValue)
    {
        Trace.out("setting variable: VAR = "+varName+" VALUE="+varValue);
        
        // put replaces any earlier value. A null value is stored too and then hides the built-in
        // resolution of that name.
        String oldValue = s_variableValueRepos.put(varName,varValue);
    }
    
    public static void clearVariableValue(String varName)
    {
        Trace.out("clearing variable: VAR = "+varName);
        
        s_variableValueRepos.remove(varName);
    }
    
    
    /**
     * This method is wrapper method to setupTracing
     * @param isCLImode Are we in Command line mode.
     */
    public static void setupTracing(boolean isCLImode)
    {
        setupTracing(isCLImode, CLUVFY);    
    }
    
    /**
     * Setup tracing for Cluvfy operations
     * @param isCLImode Are we in command line mode
     * @param whoIsIt Internal variable to identify who is doing it 
     */
    public static void setupTracing(boolean isCLImode, int whoIsIt)
    {
        String traceProp = System.getProperty("TRACING.ENABLED");
        String traceLvl = System.getProperty("TRACING.LEVEL");
        boolean tracetostdout = false;
        boolean saveTraceState = false;
        int tracingLvl;

        // Only an explicit "false" disables tracing; any other value, or none, continues.
        if (traceProp != null && traceProp.equalsIgnoreCase("false"))
        {
            // Trace is disabled and we do not need to setup the tracing.
            Trace.setSavePreviousLog(false);
            return;    
        }
        
        // Tracing is set up from the system properties only in command line mode.
        if(!isCLImode)
        {
            return;
        }
        
        // Only the presence of the property matters, not its value.
        if(null != System.getProperty("TRACING.STDOUT"))
        {                                    
            tracetostdout = true;
        }                            
        
        System.setProperty("TRACING.ENABLED", "true");
        
        // When not writing to stdout, tracing is switched off while the trace file name is looked
        // up. It is restored afterwards, unless no file name is found.
        if (!tracetostdout)
        {    
            saveTraceState = Trace.isTraceEnabled();        
            Trace.traceEnabled(false);
        }
       
        String traceFileName = getTraceFile(whoIsIt);
        if (traceFileName == null)
        {
            // Without a trace file name, tracing stays off and none of the configuration below is
            // applied.
            Trace.traceEnabled(false);
            return;
        }
        
        // In the test environment the previous log is kept and the file is not appended; otherwise
        // output is appended.
        boolean bSavePreviousLog = isCVUTestEnv();
        boolean bAppend = !bSavePreviousLog; 
        if (!tracetostdout)
        {
            Trace.traceEnabled(saveTraceState);
        }
        Trace.setSavePreviousLog(bSavePreviousLog);
        if (traceLvl != null)
        {
            try
            {
                // A non-numeric level falls back to 5, the same as an unset one.
                tracingLvl = Integer.parseInt(traceLvl);
            }
            catch(NumberFormatException dfe)
            {
                tracingLvl = 5;    
            }
        }    
        else
        {
            tracingLvl = 5;
        }    
        
        Trace.enableTracing();
        
        Trace.setMaxLogOutputSize(100);
        Trace.setMaxLogOutputFiles(4);
        Trace.setTraceProcessOption(true);

        SystemFactory sysFact = null;
        sysFact = new SystemFactory();
        /*
         * Create the Native Specific System object
         */
        if (sysFact.CreateSystem().isUnixSystem()) {
             // Octal mode 0666 makes the trace file readable and writable by all users.
             Trace.setTraceFilePerm("0666");
        }
        
        boolean conRes = Trace.configure(false, tracetostdout, true, true, traceFileName,true,bAppend);
        Trace.out("Trace.configure returns "+ conRes);
        // The level is applied after configure, so the trace line of configure's own result uses
        // the earlier level.
        Trace.setTraceLevel(tracingLvl);
        Trace.out("tracing is on at level "+tracingLvl +" to file "+traceFileName);
    }

  /**
   * Returns the trace file path, or null when the log directory cannot be made writable. Every
   * failure prints the message to standard output instead of throwing. Only CLUVFY gets a file
   * name; any other value yields null even when the directory is writable.
   */
  private static String getTraceFile(int whoIsIt)
  {
    String fileSep = System.getProperty("file.separator");
    // getCVHome() is concatenated directly with "cv", so it must end with a separator for the
    // default to be a subdirectory of the CV home.
    String logDir = getCVHome() + CV + fileSep + LOG;
    String traceFileName = null;
    ClusterCmd clusterCmd = new ClusterCmd();

    String traceLoc = getTraceLoc();

    // If a trace location is set, use it as the directory of the trace
    // file.  Otherwise use the default directory.
    if (traceLoc != null)
      logDir = traceLoc;

    String errmsg = LSEP
      + s_msgBundle.getMessage("8503", false)
      + LSEP
      + s_msgBundle.getMessage("7728", false, new String[] {logDir})
      + LSEP;

    // Repair runs in order: create the directory on the local host if it is missing, then chmod it
    // to 775 if it is still not writable. Neither step is taken as proof of success; the check
    // after this block decides.
    try {
      // Is logDir not-writable?
      if (clusterCmd.isDirWritable(logDir) == false) {

        // Yes
        // Create logDir, if necessary
        File fLogDir = new File(logDir);

        try {

      // Does logDir exist?
          if (fLogDir.exists() == false) { // No
        try {
          String [] lclNode = new String[1];
          lclNode[0] = getLocalHost();
          clusterCmd.createDirWithPermissionsOnNodes(lclNode, 
              logDir, "775");
        }
        catch (UnknownHostException uhe) {
              System.out.println(errmsg);
              return traceFileName;
        }
        catch (ClusterException ce) {
              System.out.println(errmsg);
              return traceFileName;
        }

          }

          // Directory created or exists already, but should be writable, but
          // isn't writable?
          if (clusterCmd.isDirWritable(logDir) == false) { // Yes

       // Try doing a chmod() to 775
       String[] cmdToRun = {"chmod", "775", logDir};
       try {
         Runtime rt = Runtime.getRuntime();
         Process proc = rt.exec(cmdToRun);
         // The exit status of chmod is not read. Only the writability check that follows decides
         // the outcome.
         proc.waitFor();
       } 
       catch (IOException e) {
              System.out.println(errmsg);
              return traceFileName;
       }
       catch (InterruptedException e) {
              System.out.println(errmsg);
              return traceFileName;
       }
          }
        }
        catch (SecurityException e) {
              System.out.println(errmsg);
              return traceFileName;
        }
        catch (ClusterException ce) {
              System.out.println(errmsg);
              return traceFileName;
        }
      }
    }
    catch (ClusterException ce) {
              System.out.println(errmsg);
              return traceFileName;
    }

    try {
      if (clusterCmd.isDirWritable(logDir) == false) {
        System.out.println(errmsg);
        return traceFileName;
      }
    }
    catch (ClusterException ce) {
              System.out.println(errmsg);
              return traceFileName;
    }

    if (whoIsIt == CLUVFY)
      traceFileName = logDir + fileSep + TRACE_CLUVFY_FNAME;

    if (Trace.isLevelEnabled(3))
      Trace.out("Using trace file: '" + traceFileName + "'");
   
    return traceFileName;
  }

  /**
   * Units are powers of 1024. The product is not range checked, so TBYTE sizes of 8388608 or more
   * exceed Long.MAX_VALUE and wrap. -1 signals a unit with no case here, and a null unit throws
   * NullPointerException from the switch.
   */
  public static long sizeInBytes(long size, StorageUnit unit)
  {
    switch (unit)
    {
      case BYTE:
        return size;
      case KBYTE:
        return size * KILO_BYTE;
      case MBYTE:
        return size * MEGA_BYTE;
      case GBYTE:
        return size * GIGA_BYTE;
      case TBYTE:
        return size * TERA_BYTE;
      default:
        return -1;
    }
  }

  /**
   * With size a double on the left, every product is computed in double. For example, 1.5 GBYTE
   * gives 1610612736.0.
   */
  public static double sizeInBytes(double size, StorageUnit unit)
  {
    switch (unit)
    {
      case BYTE:
        return size;
      case KBYTE:
        return size * KILO_BYTE;
      case MBYTE:
        return size * MEGA_BYTE;
      case GBYTE:
        return size * GIGA_BYTE;
      case TBYTE:
        return size * TERA_BYTE;
      default:
        return -1;
    }
  }

  /**
   * Each division is done in double, so the fraction is kept. 1536 bytes as KBYTE gives 1.5.
   */
  public static double sizeInSpecificUnit(long size, StorageUnit unit)
  {
    switch (unit)
    {
      case BYTE:
         return size;
      case KBYTE:
        return (double) size / KILO_BYTE;
      case MBYTE:
        return (double) size / MEGA_BYTE;
      case GBYTE:
        return (double) size / GIGA_BYTE;
      case TBYTE:
        return (double) size / TERA_BYTE;
      default:
        return -1;
    }
  }

  /**
   * Attempts to construct a single, complete message that represents the given
   * <code>Throwable</code>. If the given <code>Throwable</code> wraps another
   * <code>Throwable</code>, then that <code>Throwable</code>'s message is appended
   * to the message of the given <code>Throwable</code>. This process continues
   * until there are no more wrapped <code>Throwable</code>s.
   */
  public static String getCompleteMessage(Throwable e)
  {
    // Messages are joined with LSEP, outermost first, and a null message appears as the text
    // "null". For an exception "A" caused by "B", the result is "A", LSEP, "B". A null argument
    // throws NullPointerException.
    StringBuffer sb = new StringBuffer();
    Throwable thrw = e;

    sb.append(e.getMessage());

    Throwable nextCause;

    while ((nextCause = thrw.getCause()) != null) {
      sb.append(LSEP + nextCause.getMessage());
      thrw = nextCause;
    }

    return sb.toString();
  }

  public static String[] getDefaultDiscoveryDevice()
  {
    return new sVerificationUtil().getDefaultDiscoveryDevice();
  }

  public static boolean containsWildCard(String path)
  {
    return new sVerificationUtil().containsWildCard(path);
  }

  /**
   * This method returns the path to a command that is used to list files.
   *
   * @return <code>String</code> - the path to the file list command.
   */
  public static String getFileListCommand()
  {
    return new sVerificationUtil().getFileListCommand();
  }

  /**
   * Parses the output of the file list command.
   *
   * @return <code>List</code> - a list of the files.
   */
  public static List parseFileListOutput(String[] cmdOut)
  {
    return new sVerificationUtil().parseFileListOutput(cmdOut);
  }
  /**
   *  Returns the group under which Oracle Inventory is installed.
   *  @return <code>String</code>
   */
  public static String getOraInventoryGroup()
  {
    return sVerificationUtil.getOraInventoryGroup();
  }

  /**
   * @return the path of the USM driver script in the bin directory of the
   * CRS home.
   */
  public static String getUSMDriverStatePath()
  {
    return new String(getCRSHome()
        + FSEP + "bin" + FSEP
        + new sVerificationUtil().getUSMDriverScript());
  }

  public static String getUSMDeviceOwner()
  {
    return new sVerificationUtil().getUSMDeviceOwner();
  }

  public static String getDefaultUSMDevPerms()
  {
    return new sVerificationUtil().getDefaultUSMDevPerms();
  }

  /**
   *  Returns true if the current operating system and architecture are
   *  supported; else false.
   *  @return <code>boolean</code>
   */
  public static boolean checkPlatform()
  {
    String osname = sVerificationUtil.getCurrentOS();
    String osarch = sVerificationUtil.getCurrentArch();
    return sVerificationUtil.checkPlatform(osname, osarch);
  }

  /**
   *  Returns the current operating system.
   */
  public static String getCurrentOS()
  {
    return sVerificationUtil.getCurrentOS();
  }

  public static String getCurrentArch()
  {
    return sVerificationUtil.getCurrentArch();
  }

  /**
   *  Validate that the given platform is supported.
   *  @return <code>boolean</code>
   */
  public static boolean checkPlatform(String osname, String osarch)
  {
    Trace.out("Check Platform: osname=" + osname + " ; osarch=" + osarch);
    return sVerificationUtil.checkPlatform(osname, osarch);
  }

  /**
   *  Validate that the Operating System, where CV is being run, is supported.
   *  @return <code>boolean</code>
   */
  public static boolean checkPlatformOS()
  {
    Trace.out("Check Platform OS.");
    String osname = sVerificationUtil.getCurrentOS();
    return sVerificationUtil.checkPlatformOS(osname);
  }

  /**
   *  Validate that the Operating System, specified as a parameter,
   *  is supported.
   *  @return <code>boolean</code>
   */
  public static boolean checkPlatformOS(String osname)
  {
    Trace.out("Check Platform OS: osname=" + osname);
    return sVerificationUtil.checkPlatformOS(osname);
  }

  /**
   *  Returns the supported Operating Systems.
   *  @return <code>String</code>
   */
  public static String getSupportedOS()
  {
    return sVerificationUtil.getSupportedOS();
  }

  /**
   *  Returns the supported Architectures.
   *  @return <code>String</code>
   */
  public static String getSupportedArch()
  {
    return sVerificationUtil.getSupportedArch();
  }

  /**
   *  Returns the location of the inventory pointer file.
   *  @return <code>String</code>
   */
  public static String getInventoryConfigFilePointer()
    throws InventoryFilePointerException
  {
    String defaultInvPtr;
    defaultInvPtr = sVerificationUtil.getInventoryConfigFilePointer();
    String invPtrProp = System.getProperty("oracle.installer.invPtrLoc");
    String invPtr=defaultInvPtr;
    boolean crs_or_siha=true;
    // When Clusterware or SIHA is configured, the oracle.installer.invPtrLoc property may only
    // repeat the default location, and a different value throws. Otherwise a non-empty property
    // replaces the default. An InstallException is treated as neither being configured.
    try{
      ClusterwareInfo cluInfo = new ClusterwareInfo();
      // isHAConfigured() is consulted only when isCRSConfigured() is false.
      if(!isCRSConfigured() && !cluInfo.isHAConfigured())
      {
        crs_or_siha=false;
      }
    }catch(InstallException ie){
      Trace.out(ie);
      crs_or_siha=false;
    }
    if((crs_or_siha)==true)
    {
      if(invPtrProp!=null && !invPtrProp.equals(defaultInvPtr))
      {
        throw new InventoryFilePointerException(s_msgBundle.getMessage("7608",
                              false,new String[]{"oracle.installer.invPtrLoc",
                              defaultInvPtr,invPtrProp}));
      }
    }else
    {
      if(invPtrProp!=null && invPtrProp.length()!=0)
      {
       invPtr = invPtrProp;
      }
    }

    return invPtr;
  }

  /**
   * If an exception is thrown and caught but need to be reported, call
   * these lines:
   * <ol>
   * <li>report the exception using the ReportUtil class!
   * <li>Trace it (the exception)
   * </ol>
   *
   * @param e Exception to report.
   */
  private static void reportException(Exception e)
  {
    String errMsg = e.getMessage();
    // A null or empty message is not printed, but the exception is always traced.
    if ((errMsg != null) && (errMsg.length() != 0))
      ReportUtil.printError(errMsg);
    Trace.out(e);
  }

  /**
   * This method returns true when the specified string starts with either
   * "file:" or "http:", otherwise false.
   *
   */
  public static boolean isAbsoluteURI(final String str)
  {
    return ((str.startsWith("file:")) || (str.startsWith("http:")));
  }

  /**
   * This method returns an instance of a FixupGeneratorResult object after 
   * it has extracted information from the CV fixup root directory.
   */
  public static FixupGeneratorResult getFixupGeneratorResult() throws
    NoFixupGeneratorResultException
  {
    File fileRef;
    String fixupRootDir = getFixupRootDir();
    String fixupFile;
    String targetFile;
    boolean fileCopied;

    if ((fixupRootDir == null) || (fixupRootDir.length() == 0)) {
      if (Trace.isLevelEnabled(5))
        Trace.out((fixupRootDir == null) ? 
            "fixupRootDir is NULL": "fixupRootDir is empty string");
      throw new NoFixupGeneratorResultException(
          s_msgBundle.getMessage("7508", false) + 
          s_msgBundle.getMessage("7700", false));
    }

    fileRef = new File(fixupRootDir);

    if (Trace.isLevelEnabled(5))
      Trace.out("fixupRootDir is: '" + fixupRootDir + "'");

    // Now make sure we can see the fixup root directory.  If we can't, we're
    // stuck.
    if (fileRef.exists() == false) {
      if (Trace.isLevelEnabled(5))
        Trace.out("Fixup root directory '" + fixupRootDir + "' does not exist");
      throw new NoFixupGeneratorResultException(s_msgBundle.getMessage("7707",
                    false, new String[] {fixupRootDir}));
    }

    // The fixup root path must be a directory, not a regular file.
    if (fileRef.isDirectory() == false) {
      if (Trace.isLevelEnabled(5))
        Trace.out("Path for fixup root directory '" 
            + fixupRootDir + "' is for a regular file");

      throw new NoFixupGeneratorResultException(
          s_msgBundle.getMessage("7508", false) + 
          s_msgBundle.getMessage("7702", false, new String[] {fixupRootDir}));
    }

    // Now find all the nodes (directories) in the fixup root directory that
    // fixups were generated for.
    String [] nodeArr = fileRef.list();
    int nodeCount = nodeArr.length;

    // If no nodes exist at this point, this is an ISSUE.
    if (nodeCount == 0) {
      if (Trace.isLevelEnabled(5))
        Trace.out("No fixups are generated in fixup root directory '" 
          + fixupRootDir + "' ");

      throw new NoFixupGeneratorResultException(
          s_msgBundle.getMessage("7708", false, new String[] {fixupRootDir}));
    }

    // Create a list of just the names of the fixup scripts that are 
    // suppose to be found for each node generated in the fixup root dir.
    // 
    // The fixup script must be the first element and the fixup enable 
    // script must be the second element.
    String [] fixupFiles = { "fixup.response", "fixup.enable" };

    HashSet<String> fixableNodes = new HashSet<String>();
    HashSet<String> nonFixableNodes = new HashSet<String>();

    FixupGeneratorResultImpl fixupGenResult = new FixupGeneratorResultImpl();

    String workDir = getCVUSubDirPath();
    if (Trace.isLevelEnabled(5))
      Trace.out("workDir is: '" + workDir + "'");

    // Now iterate through our list of nodes, fetching fixups
    for (int i = 0; i < nodeCount; i++) {
      boolean fixupScriptsExist = true;
      String node = nodeArr[i];
      String fixupNodeDir = fixupRootDir + FSEP + node;
      String [] elementList;

      fileRef = new File(fixupNodeDir);

      // Can we operate on fixupNodeDir?  If we can't, move on to the 
      // next node.  Otherwise list the directory.
      if ((fileRef.isDirectory() == false) || 
           ((elementList = fileRef.list()).length != 2)) {
        if (Trace.isLevelEnabled(5))
          Trace.out("Path '" + fixupNodeDir + "' ignored; " + 
            "it is not a directory with two files");
        continue;
      }

      // Make sure both elements in this node directory are exactly those 
      // two files I'm expecting to see (nothing more, nothing less, in any 
      // order).
      for (int i1 = 0; i1 < 2; i1++) {
        if ((elementList[0].equals(fixupFiles[i1]) == false) &&
            (elementList[1].equals(fixupFiles[i1]) == false)) {
          if (Trace.isLevelEnabled(5))
            Trace.out("fixupFile '" + fixupNodeDir + FSEP + 
                fixupFiles[i1] + "' does not exist");
          fixupScriptsExist = false;
          break;
        }
      }

      // If one of the fixup scripts does not exist for this node, go on 
      // to the next node in the list.
      if (fixupScriptsExist == false)
        continue;

      // OK, we found both fixup files, now copy them from the fixup root
      // directory to our work directory on the node.
      boolean allFixupScriptsCopied = true;
      // Both files are attempted even when the first copy fails, so one node can record two 7709
      // error descriptions. A node ends up in at most one of the two sets.
      for (int i1 = 0; i1 < 2; i1++) {
        fixupFile = fixupRootDir + FSEP + node + FSEP + fixupFiles[i1];
        if (Trace.isLevelEnabled(5))
          Trace.out("fixupFile being considered is: '" + fixupFile + "'");

        // Make sure the fixup file exists and is not a directory.
        fileRef = new File(fixupFile);
        if (fileRef.exists() == false) {
          if (Trace.isLevelEnabled(5))
            Trace.out("fixupFile '" + fixupFile + "' does not exist");
          allFixupScriptsCopied = false;
          break;
        }

        if (fileRef.isDirectory() == true) {
          if (Trace.isLevelEnabled(5))
            Trace.out("fixupFile '" + fixupFile + "' is a directory");
          allFixupScriptsCopied = false;
          break;
        }

        // workDir is joined directly with the file name, so getCVUSubDirPath() must already end
        // with a separator. The same holds for runfixup.sh below.
        targetFile = workDir + fixupFiles[i1];
        if (Trace.isLevelEnabled(5))
          Trace.out("targetFile is: '" + targetFile + "'");

        fileCopied = false;
        String errMsg;

        errMsg = s_msgBundle.getMessage("7709", false, new String[] {fixupFile, 
            targetFile, node});

        try {
          if (Trace.isLevelEnabled(5))
            Trace.out("Attempt to copy fixup file '" + fixupFile + 
              "' to file '" + targetFile + "' on node '" + node + "'");
          // The node directory's name is used as the target host of the copy, so directory names
          // under the fixup root must be node names.
          fileCopied = new ClusterCmd().copyFileToNodes(fixupFile,
                new String [] {node}, targetFile);

          // The file copy succeeded
          if (Trace.isLevelEnabled(5))
            Trace.out("Fixup file '" + fixupFile + "' was successfully "
                + "copied to file " + "'" + targetFile + "' on node '" + node 
                + "'");
        } catch (ClusterException e) {
          errMsg += LSEP + e.getMessage();
        }

        if (fileCopied == false) {
          if (Trace.isLevelEnabled(5))
            Trace.out(errMsg);
          fixupGenResult.addErrorDescription(new ErrorDescription(errMsg, 
            s_msgBundle, "7709"));
          allFixupScriptsCopied = false;
          nonFixableNodes.add(node);
        }

      } // for (i1 = 0; i1 < 2; i1++)
      // Unless a file was missing or a copy failed for the current node,
      // add the node to the list of fixableNodes
      if (allFixupScriptsCopied == true) {
        fixableNodes.add(node);
      }
    } // for (int i = 0; i < nodeCount; i++)

    fixupGenResult.setFixableNodes(fixableNodes);
    fixupGenResult.setNonFixableNodes(nonFixableNodes);

    // The fixup script is set only when at least one node is fixable.
    if (fixableNodes.size() != 0)
      fixupGenResult.setFixupScript(workDir + "runfixup.sh");

    // Both sets are empty here when no node directory had the expected layout. This is reported
    // with the same message as an empty fixup root.
    if ((fixableNodes.size() == 0) && (nonFixableNodes.size() == 0)) {
      throw new NoFixupGeneratorResultException(
          s_msgBundle.getMessage("7708", false, new String[] {fixupRootDir}));
    }
    return fixupGenResult;
  }


  /**
   * This methods asserts that the given <code>String</code> represents the absolute path 
   * of a directory that exists and is writable. If this assertion fails for any 
   * reason, then an <code>InvalidPathException</code> is thrown; if it succeeds for all
   * the reasons, then this method returns normally.
   * @throws InvalidPathException 
   */
  public static void assertWritableDir(String path) throws InvalidPathException 
  {
    if ((path == null) || (path.length() == 0))
      throw new InvalidPathException(s_msgBundle.getMessage("7517", true));
    
    File fileRef = new File(path);

    if (fileRef.isAbsolute() == false)
      throw new InvalidPathException(s_msgBundle.getMessage("7518", true, 
          new String[] {path}));
    
    // A missing path also fails here, since isDirectory() is false for it. It therefore gets the
    // 7509 message rather than a separate one.
    if (fileRef.isDirectory() == false)
      throw new InvalidPathException(s_msgBundle.getMessage("7509", true, 
          new String[] {path}));
    
    if (fileRef.canWrite() == false)
      throw new InvalidPathException(s_msgBundle.getMessage("0020", true, 
          new String[] {path}));
  }

  /**
   * This methods asserts that the given <code>String</code> represents the absolute path 
   * of a directory that exists and is writable. If this path does not exist,
   * this directory is created. Additionally, if this assertion fails for 
   * any reason, then an <code>InvalidPathException</code> is thrown; if it succeeds
   * for all the reasons, then this method returns normally.
   * @throws InvalidPathException 
   */
  public static void assertWritableOrCreatableDir(String path) 
              throws InvalidPathException 
  {
    if ((path == null) || (path.length() == 0))
      throw new InvalidPathException(s_msgBundle.getMessage("7517", true));
    
    File fileRef = new File(path);

    if (fileRef.isAbsolute() == false)
      throw new InvalidPathException(s_msgBundle.getMessage("7518", true, 
          new String[] {path}));
    
    if (fileRef.exists() == false) {
      ClusterCmd clusterCmd = new ClusterCmd();

      try {
        String [] localNode = new String[1];
        localNode[0] = getLocalHost();
        // The directory is created with mode 755 on the local host only. Once creation reports no
        // exception, the method returns without checking that the new directory is writable.
        clusterCmd.createDirWithPermissionsOnNodes(localNode, path,
                                  "755"); 
      } catch (UnknownHostException uhe) {
        throw new InvalidPathException(s_msgBundle.getMessage("7704", true, 
            new String[] {path}) + LSEP + uhe.getMessage());
      } catch (ClusterException ce) {
        throw new InvalidPathException(s_msgBundle.getMessage("7704", true, 
            new String[] {path}) + LSEP + ce.getMessage());
      }
    } else {
      if (fileRef.isDirectory() == false)
        throw new InvalidPathException(s_msgBundle.getMessage("7509", true, 
            new String[] {path}));
      
      if (fileRef.canWrite() == false)
        throw new InvalidPathException(s_msgBundle.getMessage("0020", true, 
            new String[] {path}));
    }
  }

  /**
   * Set the path for the prereq xml file being used for every verification type.
   *
   * @param xmlFilePath Path for the prereq XML file.
   */
  public static void setPreReqXmlFile(String xmlFilePath) 
  throws VerificationException {
    Trace.out("setting xml file: PATH = " + xmlFilePath);
    s_genericPreReqXmlFile = xmlFilePath;
  }

  /**
   * Set the path for the prereq xml file being used by the verification type <code>prereqType</code>.
   *
   * @param prereqType Verification type to be used
   * @param xmlFilePath Path for the prereq XML file to be used by prereqType
   */    
  public static void setPreReqXmlFile(VerificationType prereqType ,String xmlFilePath) 
  throws VerificationException {
    Trace.out("setting xml file: PATH = " + xmlFilePath + " verification type =" + prereqType);
    // The per-type path is kept in the map, separate from the generic path set by the other
    // overload.
    s_preReqXmlRepos.put(prereqType,xmlFilePath);
  }

  /**
   * Returns a full command line with its arguments, not just a path. Returns null when the CRS
   * home is unknown.
   */
  public static String getCTSSCheckCommand()
  {
    String crshome = getCRSHome();
    if (crshome == null)
      return null;
    return crshome + FILE_SEPARATOR + "bin" + FILE_SEPARATOR + "crsctl check ctss";
  }

  public static float getCTSSOffsetLimit()
  {
    return sVerificationUtil.getCTSSOffsetLimit();
  }

  public static String getCTSSResStatCommand()
  {
    String crshome = getCRSHome();
    if (crshome == null)
      return null;
    else
      return crshome + FILE_SEPARATOR + "bin" + FILE_SEPARATOR + "crsctl stat resource ora.ctssd -init";
  }

  public static String getVDiskPermissions()
  {
    // This is an octal mode: read and write for the owner, read for the group, nothing for others.
    return "0640";
  }

  public static String getOCROwner()
  {
    return VDMUtil.getDefaultOcrOwner();
  }

  public static String getOCRPermissions()
  {
    return VDMUtil.getDefaultOcrPermissions();
  }

  public static boolean isASMPath(String inpath)
  {
    // A path containing '+' is taken to be an ASM path.
    boolean isASMPath=false;
    // A '+' anywhere counts, not only at the start, so "/u01/a+b" is taken as an ASM path. A null
    // argument throws NullPointerException.
    if(inpath.contains("+"))
    {
      isASMPath=true;
    }
    
    return isASMPath;
  }

  public static String getCvuqdiskRPMname()
  {
    return "cvuqdisk-1.0.9-1.rpm";
  }

  public static boolean isVersionPre(String version, int majorVersion,
                                     int minorVersion)
  {
    // Assuming only major and minor versions
    String versionSeparator = ".";
    // Only major and minor are compared; for example, 11 and 2 give "11.2".
    String requiredVersion = Integer.toString(majorVersion) + versionSeparator +
                             Integer.toString(minorVersion);
    return isVersionPre(version, requiredVersion);
  }

  /**
   * This is just a wrapper method for the 
   * VersionComparator.compare() method which can be used 
   * to compare two Version Strings to determine if one version is pre, 
   * post, or same as another.
   *
   * @param  version          Initial version string to be compared
   * @param  requiredVersion  Version string input against which the initial
   *                          version is compared.
   *
   * @return true if version specified is pre required version, false otherwise               
   */
  public static boolean isVersionPre(String version, String requiredVersion)
  {
    String versionSeparator = ".";
    int comparisonResult = new VersionComparator(versionSeparator).compare(
                                                          version, requiredVersion);
    return (comparisonResult < 0);
  }

  public static boolean isVersionPost(String version, String requiredVersion)
  {
    String versionSeparator = ".";
    int comparisonResult = new VersionComparator(versionSeparator).compare(
                                                          version, requiredVersion);
    // Equal versions count as post. For the same arguments, isVersionPost is therefore always the
    // negation of isVersionPre.
    return ( comparisonResult >= 0 );
  }

  public static boolean isCVUTestEnv()
   {
     String sysprop = System.getProperty("CVU_TEST_ENV");
     // The system property wins unless it is null or blank; only then is the environment variable
     // read. parseBoolean accepts "true" in any case and turns everything else into false,
     // including null.
     if (sysprop == null || sysprop.trim().length() <= 0)
       sysprop = getEnv("CVU_TEST_ENV");
     return Boolean.parseBoolean(sysprop);
   }

  public static String getLoginShell()
  {
    return sVerificationUtil.getLoginShell();
  }

    /**
     * Checks whether the ACFS is supported on this platform
     *
     * @param dispErr Tells whether an error should be displayed
     * @return <code>true</code> if ACFS is supported on this platform
     *         <code>false</code> if ACFS is not supported or cannot be retrieved
     */
    public static boolean isACFSSupported(boolean dispErr) {
        String crsHome = getCRSHome();
        String errMsg = null;
        boolean isSupported = false;
        // Without a CRS home, support is reported as false, not unknown. dispErr only controls the
        // user-facing message, while the trace line is always written.
        if (crsHome == null) {
            if (dispErr) {
                errMsg = s_msgBundle.getMessage("5301", true);
                ReportUtil.printError(errMsg);
                Trace.out(errMsg);
            }
            Trace.out("Could not retrieve CRS Home, failed to retrieve an informatin about ACFS support on this platform");
            return false;
        }

        // A tool failure is also reported as false, so callers cannot tell "unsupported" from
        // "could not check".
        try {
            USMDriverUtil usmUtil = new USMDriverUtil(crsHome);
            isSupported = usmUtil.checkACFSState(USMDriverUtil.ACFSDriverState.SUPPORTED, crsHome);
        } catch (CmdToolUtilException e) {
            if (dispErr) {
                reportException(e);
            }
            Trace.out("An exception occured while retrieving information about ACFS support for this platform.");

            return false;
        }

        if (isSupported) {
            Trace.out("ACFS is supported on this platform.");
            return true;
        } else {
            // The message names the OS and architecture, for example "<os> (<arch>)".
            if (dispErr) {
                ReportUtil.sureprintln(LSEP + s_msgBundle.getMessage("10001", false, new String[]{getCurrentOS() + " (" + getCurrentArch() + ")"}));
            }
            Trace.out("ACFS is NOT supported on this platform.");
            return false;
        }

    }

    public static boolean isUDEVSupported() {
        return sVerificationUtil.isUDEVSupported();
    }

    /**
     * returns a release string, calls different methods
     * depending on high availability mode or not.
     *
     * @return <br>
     *         :CV_ASSUME_CL_VERSION set Value <br>
     *         :Otherwise, if HA mode get release version from SIHA <br>
     *         :Otherwise, if non HA mode get release version from CRS
     */
    public static String getVersionForCL() {
        // Precedence order: the environment variable, then the configured value, then the SIHA or
        // CRS version. The hard-coded release is used only when all of these are empty.
        String version = getEnv("CV_ASSUME_CL_VERSION");
        if (version != null && version.length() > 0) {
            return version;
        }

        version = getConfiguredValue("CV_ASSUME_CL_VERSION", true);
        if (version != null && version.length() > 0) {
            return version;
        }

        // In HA (SIHA) mode the release comes from SIHA, otherwise from the active CRS version.
        if (isHAConfigured()) {
            // this is the siha mode
            version = getSIHAReleaseVersion(true);
        } else {
            version = getCRSActiveVersion(true);
        }

        if (version != null && version.length() > 0) {
            return version;
        }

        // default is 11.2.0.3.0
        return "11.2.0.3.0";
    }

    public static boolean isUpgrade() {
        // Calling equalsIgnoreCase on the literal makes an unset INSTALL_OPTION yield false
        // instead of throwing.
        return "UPGRADE"
                .equalsIgnoreCase(getVariableValue("INSTALL_OPTION"));
    }

    public static boolean isCVUResource() {
        String mode = System.getProperty("RUNNING.MODE");
        // The match is case-insensitive, and a missing property means not running as the CVU
        // resource.
        if (mode != null && mode.equalsIgnoreCase("cvuresource")) {
            return true;
        }
        return false;
    }

    /**
     * @return cvu log file name including full path.
     */
    public static String getLogFileName() {
        if (!isCVUResource())
            return null;
        // for CVU Resource case, we create a separate CVU Log File
        String strTimeStamp = null;
        // The 14-digit timestamp makes names such as cvu<yyyyMMddHHmmss>.log unique per second.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
        strTimeStamp = sdf.format(new Date());

        // The name is fixed on the first call and reused afterwards, so every later call writes to
        // the same file. The timestamp above is then computed but not used.
        if (s_cvuLogFile != null)
            return s_cvuLogFile;
        s_cvuLogFile = System.getProperty("CV_LOG_LOCATION") + FILE_SEPARATOR + "cvu" + strTimeStamp + ".log";
        return s_cvuLogFile;
    }

    /**
     * @return cvu init file name.
     */
    public static String getInitFileName() {
        if (!isCVUResource())
            return null;
        return System.getProperty("RUN_FILE");
    }

    public static void deleteLogFiles() {
        if (!isCVUResource())
            return;

        String logDir = System.getProperty("CV_LOG_LOCATION");

        File directory = new File(logDir);
        if (directory.exists()) {
            // The cutoff is 30 days, or 2,592,000,000 ms. The 30L keeps the product in long
            // arithmetic, because it is larger than the int maximum of 2,147,483,647.
            File[] listFiles = directory.listFiles();
            // logs older than 30 days are purged
            long purgeTime = System.currentTimeMillis() - 30L * 24 * 60 * 60 * 1000;
            for (File listFile : listFiles) {
                if (listFile.lastModified() < purgeTime) {
                    if (!listFile.delete()) {
                        ReportUtil.sureprintln(s_msgBundle.getMessage("7555", false, new String[]{logDir}));
                        // The first file that cannot be deleted ends the purge after a single
                        // message. Older files later in the listing are left in place.
                        return;
                    }
                }
            }
        }
    }

    public static String getTZFileLoc() {
        return sVerificationUtil.getTZFileLoc();
    }

    /**
     * Returns the OIFCFG location
     * @param node Node on which the OIFCFG has to be obtained
     * @param preCheck Installation phase
     * @return OIFCFG object that contains oifcfg location and light weight property
     *         based on installation phase.
     * @throws VerificationException Thrown if the CRS home is not found in the case of a post check,
     *         if ORACLE_HOME is not set for post software configuration, or if oifcfg is not found
     */
     public static OIFCFGInfo getOIFCFGInfo(String node, boolean preCheck) throws VerificationException {

        String cvHome = getCVHome();
        // by default pre check
        String oifcfgLocation = cvHome+"bin";
        String crsHome = null;
        NativeSystem nativeSys = (new SystemFactory()).CreateSystem();
        boolean isWindows = !nativeSys.isUnixSystem();
        boolean lightWeight = true;
        ParamManager pm = null;

        boolean isAPIMode = false;
        // In a post-check the configured CRS home is required. Its bin directory is returned with
        // the full (not light weight) oifcfg, and the existence check at the end is not applied.
        if (!preCheck) { // post check
            crsHome = getCRSHome();
            if (crsHome != null) { // cluster already configured
                Trace.out("post check crshome not null");
                return new OIFCFGInfo(crsHome+FSEP+"bin", false);
            } else {
                // if crs home does not exist throw exception
                throw new VerificationException(s_msgBundle.getMessage("7593", false,
                                                                         new String[] {node}));
            }
        }

        // Both variables may be null. Only a case-insensitive "true" for POST_SW_INSTALL_API_MODE
        // enables post software configuration.
        String installOption = getVariableValue("INSTALL_OPTION");
        String configOption = getVariableValue("POST_SW_INSTALL_API_MODE");
        boolean isPostSWConfig = false;
        if (configOption != null && configOption.equalsIgnoreCase("true")) {
          isPostSWConfig = true;
        }
        // if installer mode is api
        try {
            // An uninitialized ParamManager is only traced, and API mode is then treated as off.
            pm = ParamManager.getInstance();
            if (pm.getMode() == ParamManager.OperationMode.MODE_API) {
                isAPIMode = true;
            }
        } catch(UninitializedParamManagerException e) {
            Trace.out(e);
        }
        // Only API mode with no install option, CRS_CONFIG or HA_CONFIG leaves the CRS home unset.
        // That sends those cases down the fresh-install branch.
        if (!isAPIMode) { // set the crs home appropriately
            crsHome = getCRSHome();
            Trace.out("crshome got is : " + crsHome);
        } else if (installOption == null ||
                   installOption.equalsIgnoreCase("CRS_CONFIG") ||
                   installOption == null ||
                   installOption.equalsIgnoreCase("HA_CONFIG")) {
            // api mode without install option or with CRS or HA configuration: crs home stays null

        } else {
            // api mode with any other install option
            crsHome = getCRSHome();
            Trace.out("crshome obtained is " + crsHome);
        }

        // Outside API mode, when the install config file is present, the CRS home's bin directory
        // is used if known. Otherwise the CVU bin directory is used, and the full oifcfg is always
        // selected.
        if (!isAPIMode && pm != null && pm.checkInstallConfigFile()) {
            // installer api mode is not set
            oifcfgLocation = crsHome != null ? crsHome+FSEP+"bin" : (cvHome+"bin");
            lightWeight = false;
        } else if (crsHome != null) {
            // An API-mode upgrade keeps the light weight oifcfg from an ext/bin directory even
            // though a CRS home exists. Every other case with a CRS home uses the full oifcfg from
            // its bin directory.
            if (isAPIMode && "UPGRADE".equalsIgnoreCase(installOption)) {
                if (isPostSWConfig) {
                    oifcfgLocation = getOifcfgLocWhenPostSWConfig();
                    Trace.out("post software install configuraion in upgrade api mode");
                } else {
                    if (isWindows) {
                        oifcfgLocation = System.getProperty("oracle.installer.scratchPath")+FSEP+"ext"+FSEP+"bin";
                    } else {
                        oifcfgLocation = cvHome+".."+FSEP+"ext"+FSEP+"bin";                    
                    }
                    Trace.out("upgrade api mode using lightweight oifcfg");
                }
            } else {
                lightWeight = false;
                oifcfgLocation = crsHome+FSEP+"bin"; // gi home
                Trace.out("using oifcfg from crshome");
            }
        } else { // for fresh install
            // In a fresh install, API mode picks the development bin, the post software config
            // location, or the ext/bin directory, in that order of precedence.
            if (isAPIMode) {
                if (Utils.isDevelopmentEnv()) {
                    oifcfgLocation = cvHome+FSEP+"bin";
                    lightWeight = false;
                    Trace.out("cvu test env");
                } else if (isPostSWConfig) {
                    oifcfgLocation = getOifcfgLocWhenPostSWConfig();
                    Trace.out("post software install configuraion mode");                    
                } else {
                    if (isWindows) {
                        oifcfgLocation = System.getProperty("oracle.installer.scratchPath")+FSEP+"ext"+FSEP+"bin";
                    } else {
                        oifcfgLocation = cvHome+".."+FSEP+"ext"+FSEP+"bin";
                    }
                    Trace.out("shiphome test env");
                }
            } else { // cvu mode
                if (Utils.isDevelopmentEnv()) {
                    lightWeight = false;
                    Trace.out("cvu test env");
                }
            }
        }
        // The executable name is platform-specific (from getExeName). Whatever location was chosen
        // must already contain it, otherwise message 0054 is thrown naming that directory.
        String OIFCFGUTL = nativeSys.getExeName("oifcfg");
        if (!(new File(oifcfgLocation + FSEP +OIFCFGUTL)).exists()) {
            Trace.out(" oifcfg not found in " + oifcfgLocation);
            throw new VerificationException(s_msgBundle.getMessage("0054",true,
                                                                   new String[] {oifcfgLocation}));
        }
        Trace.out("using " + lightWeight + " oifcfg");
        return new OIFCFGInfo(oifcfgLocation, lightWeight);
    }

    /**
     * returns the oifcfg location under ORACLE_HOME in case of post software configuration
     * @return oifcfg's location in ORACLE_HOME/inventory/Scripts/ext/bin folder
     * @throws VerificationException when ORACLE_HOME is not set
     */
    private static String getOifcfgLocWhenPostSWConfig() throws VerificationException {
        String oHome = getVariableValue("ORACLE_HOME");
        // A null or empty ORACLE_HOME is rejected instead of producing a relative path.
        if (oHome == null || oHome.length() == 0) {
            throw new VerificationException(s_msgBundle.getMessage("5461", true,
                                                                   new String[] {"ORACLE_HOME"}));
        }
        // For example, ORACLE_HOME /u01/app gives /u01/app/inventory/Scripts/ext/bin on Unix.
        return oHome + FSEP
               + "inventory" + FSEP
               + "Scripts" + FSEP
               + "ext" + FSEP
               + "bin";
    }

    /**
     *
     * @param ipAddress the ipAddress for which result is desired
     * @return List of Results those contains ipAddress in its subnet
     * @throws InstallException, VerificationException
     * Given the IP address alogn with with the subnet mask and interface
     * This routine would return the List of OIFCFGResult objects those
     * have same subnet with which ipaddress designated
     */
    public static List<OIFCFGResult> getIPNetworks(String node, InetAddress ipAddress, boolean preCheck) throws
            InstallException, VerificationException {
        ClusterwareInfo cluInfo       = new ClusterwareInfo();
        OIFCFGInfo oifCfgInfo = getOIFCFGInfo(node, preCheck);
        String oifcfgLocation = oifCfgInfo.getOIFCFGLocation();
        boolean lightWeight = oifCfgInfo.isLightWeight();
        List<OIFCFGResult> oifcfgResultList;
        List<OIFCFGResult> oifcfgInterfaceList;
        List<OIFCFGResult> tmpOifcfgResultList;
        List<OIFCFGResult> ipNetworkList = new ArrayList<OIFCFGResult>();

        byte ipAddressBytes[] = ipAddress.getAddress();
        OIFCFGResult temp_oifcfgResult;
        OIFCFGUtil oifcfgUtil = null;
        try {
          oifcfgUtil = new OIFCFGUtil(oifcfgLocation);
        } catch(CmdToolUtilException e) {
          throw new VerificationException(e);
        }
        // A pre-check classifies the node's interfaces using INTERCONNECT_LIST. A post-check
        // instead takes the cluster interface list and borrows subnet masks from the node's
        // interface list. Either way, entries with no match are dropped before filtering.
        if (preCheck) {
          tmpOifcfgResultList= cluInfo.listInterfaces(node, oifcfgLocation, lightWeight);
          oifcfgResultList = updateInterfaceType(tmpOifcfgResultList, oifcfgUtil);
        } else {
          oifcfgInterfaceList = cluInfo.listInterfaces(node, oifcfgLocation, lightWeight);
          tmpOifcfgResultList = cluInfo.listClusterInterfaces(oifcfgLocation);
          oifcfgResultList = resolveSubNetMask(tmpOifcfgResultList, oifcfgInterfaceList, oifcfgUtil);
        }
        for (Iterator<OIFCFGResult> itr = oifcfgResultList.iterator();
                              itr.hasNext(); ) {
            temp_oifcfgResult = itr.next();
            byte[] subnetMaskBytes = temp_oifcfgResult.getSubnetMask().getAddress();
            // Each result's mask must have the same byte count as the address (4 for IPv4, 16 for
            // IPv6). Mixing an IPv4 address with an IPv6 mask, or the reverse, fails the whole
            // call rather than skipping that entry.
            if (ipAddressBytes.length != subnetMaskBytes.length) {
              throw new InstallException(PrCiMsgID.IPADDR_SUBNETMASK_LENGTH_MISMATCH,
                                         new Object[]
                                         {ipAddress.getHostAddress(),
                                          temp_oifcfgResult.getSubnetMask().getHostAddress()});
            }
            byte[] resultingSubnetBytes = new byte[ipAddressBytes.length];
            // calculate resulting subnet value
            // produce subnet by anding ip address value with subnetmask vals
            // anding is done byte at a time
            for (byte i = 0; i < ipAddressBytes.length; i++) {
              // Byte.intValue sign-extends, so 0xC0 becomes -64. The extra high bits are cut off
              // again by byteValue, so the stored byte is still 0xC0.
              resultingSubnetBytes[i] = Integer.valueOf(Byte.valueOf(ipAddressBytes[i]).intValue() &
                                                        Byte.valueOf(subnetMaskBytes[i]).intValue()).byteValue();
            }
            try {
              InetAddress resultingSubnet = InetAddress.getByAddress(resultingSubnetBytes);
              // A result is kept only when the computed network equals its reported subnet,
              // compared by textual form. Results are added in list order and duplicates are not
              // removed.
              if (resultingSubnet.getHostAddress().equals(temp_oifcfgResult.getSubnet().getHostAddress())) {
                ipNetworkList.add(temp_oifcfgResult);
              }
            } catch (UnknownHostException ohe) {
              throw new InstallException(PrCiMsgID.INVALID_RESULTING_SUBNET_FORMAT,
                                         new Object[]
                                         {temp_oifcfgResult.getSubnetMask().getHostAddress(),
                                          ipAddress.getHostAddress()});
            }
        }
        return ipNetworkList;
    }

  /**
   * This method takes the list returned by listInterface of the ClusterwareInfo
   * util. It uses the INTERCONNECT_LIST variable to set the interface types
   * correctly. If the interface name associated with the interconnect list has
   * more than one subnet/interface associated with it, then the appropriate
   * subnet and interface type needs to be picked up. In order to do this we
   * iterate over the interconnect list and over the list obtained from
   * listInterfaces and then detect the appropriate type using the subnet.
   *
   * @param oifcfgIflsList - list of OIFCFGResult objects
   *                                 obtained from a call to listInterfaces
   * @return List of OIFCFGResult objects
   *                                 with interface type corrected 
   * @throws VerificationException if a subnet of the interconnect list cannot be resolved
   *
   */
    private static List<OIFCFGResult> updateInterfaceType(List<OIFCFGResult> oifcfgIflsList, OIFCFGUtil oifcfgUtil) throws VerificationException {
        String[] interconnectLst = null;
        String[] niInfo          = null;
        String strSubnet         = null;
        String ifType            = null;
        List<OIFCFGResult> updatedList = new ArrayList<OIFCFGResult>();

        String niList = getVariableValue("INTERCONNECT_LIST");
        if (niList != null) {
          Trace.out("INTERCONNECT_LIST: '" + niList + "'"); // for debugging
          interconnectLst = string2strArr(niList);
          for (int i = 0; i < interconnectLst.length; i++) {
              // Entries are expected as name:subnet:type. Anything that does not split into
              // exactly three fields is traced and ignored.
              niInfo = interconnectLst[i].split(":");
              if (niInfo.length == 3) {
                strSubnet =  niInfo[1];
                ifType    =  niInfo[2];
                // Only the first interface whose subnet equals the entry's subnet is copied.
                // Interfaces matched by no entry are left out of the result, and two entries with
                // the same subnet add the same interface twice.
                for (OIFCFGResult ifLstElem : oifcfgIflsList) {
                    OIFCFGResult newResult = null;
                    // The subnet text is resolved with InetAddress.getByName, so a value that
                    // cannot be resolved aborts the whole update with a VerificationException.
                    try {
                    // find out an element of the list with good subnet
                       if (ifLstElem.getSubnet().equals(InetAddress.getByName(strSubnet))) {
                        // set the interface type to the correct interface type
                           Trace.out("resolveInterfaceType: ifName=" + niInfo[0] + ",ifType=" + ifType);
                           // PUB and PVT are matched case-insensitively and force PUBLIC or
                           // PRIVATE. Any other type keeps the interface's current type, but the
                           // interface is still copied.
                           if ("PUB".equalsIgnoreCase(ifType) && 
                               (!"PUBLIC".equalsIgnoreCase(ifLstElem.getInterfaceType()))) {
                               Trace.out("changine "+ ifLstElem.getInterfaceName() + " to public");
                               newResult = oifcfgUtil.getOIFCFGResultObj(ifLstElem.getInterfaceName(),
                                                                          ifLstElem.getSubnet(),
                                                                          "PUBLIC", ifLstElem.getSubnetMask(),
                                                                          ifLstElem.getNodeScope());
                           }
                           else if ("PVT".equalsIgnoreCase(ifType)  && 
                                    (!"PRIVATE".equalsIgnoreCase(ifLstElem.getInterfaceType()))) {
                                    Trace.out("changing "+  ifLstElem.getInterfaceName()  +  
                                              "to private");
                                    newResult = oifcfgUtil.getOIFCFGResultObj(ifLstElem.getInterfaceName(),
                                                                               ifLstElem.getSubnet(),
                                                                               "PRIVATE", ifLstElem.getSubnetMask(),
                                                                               ifLstElem.getNodeScope());
                           } else {
                             Trace.out("keeping "+  ifLstElem.getInterfaceName() + " as is");
                             newResult = oifcfgUtil.getOIFCFGResultObj(ifLstElem.getInterfaceName(),
                                                                        ifLstElem.getSubnet(),
                                                                        ifLstElem.getInterfaceType(),
                                                                        ifLstElem.getSubnetMask(),
                                                                        ifLstElem.getNodeScope());
                            }
                           updatedList.add(newResult);
                           break;
                       }
                    } catch (UnknownHostException uhEx) {
                          Trace.out("UnknownHostException occured. Message : " + uhEx.getMessage());
                          throw new VerificationException(uhEx);
                    }    
                }
              } else {
                Trace.out("error parsing" + interconnectLst[i]);
              }
          }
        } else {
          // Without INTERCONNECT_LIST the caller gets back the same list object it passed in, not
          // a copy.
          Trace.out("no INTERCONNECT_LIST set returning un modified list");
          return oifcfgIflsList;
        }
        return updatedList;
    }

    /**
     * This method accepts the two lists passed in and, for each element of the
     * first list with a matching interface name and subnet in the second list,
     * takes the subnet mask from the second list. It returns a new list of
     * the matched elements.
     * @param oifcfgGetifList - list of OIFCFGResult objects returned by oifcfg getif
     * @param oifcfgIfList    - list of OIFCFGResult objects returned by oifcfg iflist
     * @return updatedList - list of OIFCFGResult objects
     *                                 with SubnetMask set properly
     *
     */

    public static List<OIFCFGResult> resolveSubNetMask(
    List<OIFCFGResult> oifcfgGetifList,
          List<OIFCFGResult> oifcfgIfList, OIFCFGUtil oifcfgUtil) {
        List<OIFCFGResult> updatedList = new ArrayList<OIFCFGResult>();
        // iterate over outer list
        for (OIFCFGResult getifElem : oifcfgGetifList) {
            // Names match case-insensitively and subnets by equals. The first match supplies the
            // mask, and getif entries with no match are dropped.
            for (OIFCFGResult iflstElem : oifcfgIfList) {
               if ((iflstElem.getInterfaceName().equalsIgnoreCase(getifElem.getInterfaceName())) && 
                    iflstElem.getSubnet().equals(getifElem.getSubnet())) {
                   Trace.out("updating " + getifElem.getInterfaceName() + "'s subnet");
                     // Name, subnet, type and node scope come from the getif entry. Only the mask
                     // comes from the interface list.
                     updatedList.add(oifcfgUtil.getOIFCFGResultObj(getifElem.getInterfaceName(),
                                                                    getifElem.getSubnet(),
                                                                    getifElem.getInterfaceType(),
                                                                     iflstElem.getSubnetMask(),
                                                                     getifElem.getNodeScope()));
                     break;
               }
            }
        }

        return updatedList;
    }

    public static boolean isAutoMountEnabled(String node) {
        NativeSystem nativeSys = (new SystemFactory()).CreateSystem();
        // Only non-Unix systems are actually checked. On Unix this always reports disabled.
        if (!nativeSys.isUnixSystem()) {
            return sVerificationUtil.isAutoMountEnabled(node);
        } else {
            return false;
        }
    }

    public static boolean isAutoMountEnabled(String nodeList[]) {
        // false if it is not enabled on at least one node
        boolean autoMntEnabled = true;
        for (String node : nodeList) {
            if (!isAutoMountEnabled(node)) {
                autoMntEnabled = false;
            }
        }
        return autoMntEnabled;
    }

    /**
     * returns the strings based on which ld_library_path needs to be modified.
     *
     * @return the strings based on which ld_library_path needs to be modified.
     */
    public static String[] getLdLibraryStrings() {
        return sVerificationUtil.getLdLibraryStrings();
    }


    /**
     * returns the filtered value from the string
     * passed in
     *
     * @param tagPattern - pattern to be matched for filtering the hash value from output
     * @return str - the filtered string
     */
    public static String tagHashFilter(String Output, String tagPattern) {
      
        // With the pieces [x, TAG, val, TAG], j = 3 finds the pattern at 3 and at 1, so "val"
        // (index 2) is returned.
        String theArray[] = string2strArr(Output, "#");
        String retstr= "";
        String delim = "#";
        int len = theArray.length;
        // if length is 0, it means # not found, in this case retstr is empty
        if (len > 0) {
          // If no two pieces two apart both contain the pattern, the result stays empty.
          int theIndex = -1;
          for (int j=0; j< len; j++) {

         /*
         **  To find the value wrapped inside of the pattern, location of
         ** the pattern confirmation is found first. Then location of the
         ** value is two away in # separated list
         **  This loop retains the last occurence of the string because the information
         ** could be inserted in two successive patterns. By the time the confirmatio
         ** is retrieved the loop may be in the second set and thus data in the second
         ** location will be picked.
         */
            if (j >= 2 && (theArray[j]).contains(tagPattern)
                    && (theArray[j -2]).contains(tagPattern)) {
                // A later matching pair overwrites an earlier one, so the last value wrapped by
                // the pattern wins.
                theIndex = j - 1;
            }
          }
          if (theIndex >= 0)
            retstr = theArray[theIndex];
        }
        Trace.out( "tagHashFilter : filtered value "+ retstr + " from " + Output + "using tag" + tagPattern );

      return retstr;
    }

    /**
     * Helper method to get the OCR Locations in string format. Implementation depends on version.
     * @param version
     * @param resultSet
     * @return ocrLocations
     */
    public static String[] getOCRLocations(Version version, ResultSet resultSet) {
        SystemFactory systemFactory = new SystemFactory();
        systemFactory.CreateSystem();
        NativeSystem nativeSys = new SystemFactory().CreateSystem();
        if (nativeSys.isUnixSystem()) {
            return getOCRLocationsUnix(version, resultSet);
        } else {
            return getOCRLocationsWindows(version, resultSet);
        }
    }

    /**
     * Helper method to get the OCR Locations in string format. Implementation depends on version on UNIX platform.
     * @param version
     * @param resultSet
     * @return ocrLocations
     */
  private static String[] getOCRLocationsUnix(Version version, ResultSet resultSet) {
    List<String> ocrLocList = new ArrayList<String>();
        String ocrLoc = null;
        String fileName = null;

        NativeSystem nativeSys = (new SystemFactory()).CreateSystem();
        fileName = nativeSys.getConfigLocation(version);

        // Releases before 10i store the primary location under srvconfig_loc. The mirror and the
        // third to fifth locations use the same keys for every release.
        String ocrConfigPropName = Version.isPre10i(version) ? "srvconfig_loc" : "ocrconfig_loc";
        String ocrMirrorPropName = "ocrmirrorconfig_loc";
        String ocrConfig3PropNameLocation = "ocrconfig_loc3";
        String ocrConfig4PropNameLocation = "ocrconfig_loc4";
        String ocrConfig5PropNameLocation = "ocrconfig_loc5";
        try {
            // Locations are collected in fixed order: primary, mirror, 3, 4, 5. Absent keys are
            // skipped, so the array can be empty and positions do not map to fixed slots.
            ocrLoc = Utils.getPropertyValue(fileName, ocrConfigPropName, true);
            if (ocrLoc != null)
                ocrLocList.add(ocrLoc);
            ocrLoc = Utils.getPropertyValue(fileName, ocrMirrorPropName, true);
            if (ocrLoc != null)
                ocrLocList.add(ocrLoc);
            ocrLoc = Utils.getPropertyValue(fileName, ocrConfig3PropNameLocation, true);
            if (ocrLoc != null)
                ocrLocList.add(ocrLoc);	    
            ocrLoc = Utils.getPropertyValue(fileName, ocrConfig4PropNameLocation, true);
            if (ocrLoc != null)
                ocrLocList.add(ocrLoc);
            ocrLoc = Utils.getPropertyValue(fileName, ocrConfig5PropNameLocation, true);
            if (ocrLoc != null)
                ocrLocList.add(ocrLoc);	    
        } catch (FileNotFoundException e) {
          // FileNotFoundException must be caught before its superclass IOException. Both set
          // status 2 and return null, so callers must check for null.
          Trace.out(5, "IGNORED: %s : %s", new Object[] {e.getClass(), e.getMessage()});
            resultSet.setStatus(2);
            resultSet.addErrorDescription(new ErrorDescription(e.getMessage()));
            return null;

        } catch (IOException e) {
           Trace.out(5, "IGNORED: %s : %s", new Object[] {e.getClass(), e.getMessage()});
            resultSet.setStatus(2);
            resultSet.addErrorDescription(new ErrorDescription(e.getMessage()));
            return null;
        }

        // Status 1 is set only after all five keys were read without an I/O error.
        resultSet.setStatus(1);
        return ocrLocList.toArray(new String[0]);
    }

    /**
     * Gets the OCR (and OCR Mirror) location on windows from Registry
     *
     * @param  version       the RDBMS version
     * @param  resultSet     the result set
     * @return the OCR location list
     **/
    private static String[] getOCRLocationsWindows(Version version, ResultSet resultSet)
    {
        List<String> ocrLocList = new ArrayList<String>();
        NativeSystem nativeSys  = new SystemFactory().CreateSystem();

        String configLocation   = nativeSys.getConfigLocation(version);
        // Before 10i the location is stored under a different property name, and no mirror
        // property is read.
        String ocrConfigPropName      = Version.isPre10i(version) ? "srvconfig_loc" : "ocrconfig_loc";
        String ocrMirrorPropName      = "ocrmirrorconfig_loc";
        RegistryKeyData regData = new RegistryKeyData(configLocation, ocrConfigPropName);
        NativeResult nativeResult = new NativeResult();

        // passing null node for local node
        String nodeName = null;

        // Registry for OCR should exist
        if (nativeSys.regKeyExists(nodeName, configLocation, nativeResult))
        {
            // Get OCR Location
            nativeResult.setStatus(false);
            nativeSys.regGetData(nodeName, configLocation, ocrConfigPropName, regData, nativeResult);
            if (nativeResult.getStatus())
            {
                String ocrLoc = regData.getStringData();
                // Empty values are skipped, so the array holds zero, one or two entries, with the
                // primary OCR location before the mirror.
                if (ocrLoc != null && ocrLoc.length() > 0)
                {
                    ocrLocList.add(ocrLoc);
                }
            }
        }
        else if (!(nativeResult.getStatus()))
        {
            String args[] = new String[] {
                ocrConfigPropName,
                configLocation,
                "localnode",
                nativeResult.getOSString()
            };
            MessageBundle msgBundle = VerificationUtil.getMessageBundle("Prvf");
            ErrorDescription errorDescription = new ErrorDescription("1011", args, msgBundle);
            resultSet.setStatus(2);
            resultSet.addErrorDescription(errorDescription);
        }

        if (!Version.isPre10i(version))
        {
        // get the ocr mirror loc
        regData = new RegistryKeyData(configLocation, ocrMirrorPropName);
        // A fresh NativeResult keeps the primary lookup's status from leaking into the mirror
        // lookup.
        nativeResult = new NativeResult();

        // Registry for OCR Mirror should exist
        if (nativeSys.regKeyExists(nodeName, configLocation, nativeResult))
        {
            // Get OCR Mirror Location
            nativeResult.setStatus(false);
            nativeSys.regGetData(nodeName, configLocation, ocrMirrorPropName, regData, nativeResult);
            if (nativeResult.getStatus())
            {
                String ocrLoc = regData.getStringData();
                if (ocrLoc != null && ocrLoc.length() > 0)
                {
                    ocrLocList.add(ocrLoc);
                }
            }
        }
        else if (!(nativeResult.getStatus()))
        {
            String args[] = new String[] {
                ocrMirrorPropName,
                configLocation,
                "localnode",
                nativeResult.getOSString()
            };
            MessageBundle msgBundle = VerificationUtil.getMessageBundle("Prvf");
            ErrorDescription errorDescription = new ErrorDescription("1011", args, msgBundle);
            resultSet.setStatus(2);
            resultSet.addErrorDescription(errorDescription);
        }
        }
        if (resultSet.getStatus() != 2)
            resultSet.setStatus(1);

        return (ocrLocList.toArray(new String[0]));
    }

    /**
     * This method is internally used to retrieve the timeout derived
     * from the CVU check interval.
     *
     * @return int 90% of the CVU check interval.
     */

    public static int getCVUResCheckIntervalTimeout ()
    {
        // By default use CVU_CHECK_INTERVAL*0.9
        int timeout = (int)(Integer.parseInt(ResourceLiterals.CVU_CHECK_INTERVAL.toString())*0.9);  
        try
        {
            CVUFactory cvuFac = CVUFactory.getInstance();
            CVU cv = cvuFac.getCVU();
            timeout = (int)(cv.getCheckTime()*0.9);
        } 
        catch(CVUException e)
        {
            Trace.out("Ignoring exception in retreiving CVU check interval from the resource:");
            Trace.out(e);
        }
        catch(NotExistsException e)
        {
            Trace.out("Ignoring exception in retreiving CVU check interval from the resource:");
            Trace.out(e);
        }
        return timeout;
    }

    public static String getDevicePathForAsmStamp(String node, String stamp, Result result)
    {
        ErrorDescription errDesc = null;
        GlobalExecution globalExec = new GlobalExecution();
        ResultSet stampDevResSet = new ResultSet();
        String winGlobalRootToken = "\\\\?\\GLOBALROOT";
        
        // A null or whitespace-only stamp fails with status 2 and returns null without querying
        // the node.
        if ((stamp != null) && (stamp.trim().length() != 0))
        {
            globalExec.getDevicePathForAsmStamp(new String[]{node}, stamp, stampDevResSet);
            // The result is looked up by the node name passed in, so that name must match the key
            // used by the global execution.
            Result sdResult = stampDevResSet.getResultTable().get(node);
            String devicePath = null;
        
            // Status 1 is set on the caller's result only when the node returned a non-blank path,
            // and that path is trimmed before the prefix check.
            if (sdResult.getStatus() == 1)
            {
                devicePath = (String) sdResult.getResultInfoSet().elementAt(0);
                if (devicePath != null && devicePath.trim().length() > 0)
                {
                    devicePath = devicePath.trim();
                    result.setStatus(1);
                }
            }
            else
            {
                // Node status 3 maps to message 10520, and any other non-success maps to 10521.
                // The node's own status is copied to the caller's result.
                if (sdResult.getStatus() == 3)
                {
                    errDesc = new ErrorDescription(
                           s_gMsgBundle.getMessage("10520", true, 
                                       new String[]{stamp, node}), 
                                       s_msgBundle, 
                                       "10520");
                }
                else
                {
                    errDesc = new ErrorDescription(
                      s_gMsgBundle.getMessage("10521", true, 
                                      new String[]{stamp, node}), 
                                      s_msgBundle, 
                                      "10521"); 
                }
                result.addErrorDescription(errDesc);
                result.setStatus(sdResult.getStatus());
            }
            // The upper-cased path is matched against an all-capitals prefix, so the match ignores
            // case. For example "\\?\GLOBALROOT\Device\Harddisk1\Partition2" is returned as
            // "\Device\Harddisk1\Partition2".
            if(isStringGood(devicePath) &&
              devicePath.toUpperCase().startsWith(winGlobalRootToken))
            {
                Trace.out("The resolved device path contains Global root prefix, " +
                 "truncating the global root prefix");
                     // Take out Global prefix.
                devicePath =  
                    devicePath.substring(winGlobalRootToken.length());
                Trace.out("Resoved stamp " + stamp + " to " + devicePath + " returning it");
            
            }
            return devicePath;
        }
        else
        {
            errDesc = new ErrorDescription(
                 s_gMsgBundle.getMessage("10530", false, 
                               new String[]{"stamp"}));
            result.addErrorDescription(errDesc);
            result.setStatus(2);
            return null;
        }
    }

    public static List<String> resolveASMDiskStamps(
                   String node, List<String> deviceList, Result result)
    {
        String orclStampToken = "ORCL";
        String windeviceRootToken = "\\\\.\\";
        
        // Success is the default. It is replaced only on an argument error or a failed stamp
        // resolution.
        result.setStatus(1);
        Trace.out("Inside resolveASMDiskStamps");
        // A null node, or a null or empty device list, returns null instead of a list.
        if ((node == null) || (deviceList == null) || (deviceList.size() <= 0))
        {
            if (node == null || node.trim().length() == 0)
            {
                result.addErrorDescription(new ErrorDescription(
                  s_gMsgBundle.getMessage("10530", true, new String[]{"node"})));
            }
            if (deviceList == null || deviceList.size() == 0)
            {
                result.addErrorDescription(new ErrorDescription(
                  s_gMsgBundle.getMessage("10530", true, new String[]{"deviceList"})));
            }
            result.setStatus(2);
            return null;
        }
        else
        {
            List<String> newList = new ArrayList<String>(deviceList.size());
            NativeSystem nativeSystem = new SystemFactory().CreateSystem();

            if (nativeSystem.isUnixSystem()) 
            {
                // On Unix a stamp must carry the colon, e.g. "ORCL:DATA1". Elsewhere a bare prefix
                // matches, e.g. "\\.\ORCLDISKDATA0" after the device prefix is removed.
                orclStampToken = orclStampToken + ":";
            }
            // Output order follows input order. A null entry is not a stamp, so it is copied
            // through as null.
            for (String disk: deviceList)
            {
                String saveDiskStr = null;
  
                // The original string is kept so an entry that is not a stamp goes back into the
                // list unchanged, with its "\\.\" prefix. A resolved stamp is replaced by its
                // device path instead.
                if (disk != null && disk.startsWith(windeviceRootToken))
                {
                    Trace.out("The disk name " + disk + " contains device token prefix");
                    // Will put back device root token at a later stage
                    saveDiskStr = disk;
                    // Take out device root prefix.
                    disk = disk.substring(windeviceRootToken.length());
                }
                    
                Trace.out("Processing Disk " + disk);
                if (disk != null && disk.startsWith(orclStampToken))
                {
                    Trace.out("Disk is ORCL type of disk, Now resolving " + disk + " to its device");
                    String resolvedPath = getDevicePathForAsmStamp(node, disk, result);
                    if (result.getStatus() == 1)
                    {
                        newList.add(resolvedPath);
                    }
                    else
                    {
                        Trace.out("Failed to resolve ORCL type of disk " + disk + " to its correct device path. " + 
                        "Returning with Failure");
                        result.setStatus(2);
                        return null;
                    }
                }
                else
                {
                    // just addit to the new list and continue. 
                    if (saveDiskStr == null)
                    {
                        newList.add(disk);
                    }
                    else
                    {
                        newList.add(saveDiskStr);
                    }
                    continue;
                }
            }
            Trace.out("All devices processed successfully.");
            result.setStatus(1);
            return newList;
        }
    }

    /**
     * This method is used to determine disk information.
     * @param nodeList list of nodes.
     * @param path the path
     *
     * @return DiskInfoResultSet with the disk information for the path.
     */
    public static DiskInfoResultSet getDiskInfoForPath(String[] nodeList,
            String path)
            throws InvalidPathException
    {
        return sVerificationUtil.getDiskInfoForPath(nodeList, path);
    }
    


    /**
     * This method is used to get the available space on the specified nodes.
     *
     * @param nodeList Nodes to get space on.
     * @param path path to be found.
     * @param isWritePermissionRequired whether the path has to be writable.
     *
     * @return SpaceResultSet containing result with each node and error messages
     *         appropriately.
     */
    public static
    SpaceResultSet getAvailableSpace(String[] nodeList, String   path, boolean isWritePermissionRequired )
    {
        SpaceResultSetImpl spaceRsltSet     = new SpaceResultSetImpl();
        ErrorDescription   errorDesc        = null;
        String             errMsg           = null;
        
        // With no nodes there is nothing to mark per node, so only the set's overall status is
        // failed.
        if( nodeList == null || nodeList.length == 0 )
        {
            
            errMsg   = s_gMsgBundle.getMessage( "10530", true,
                new String [] { "nodeList" } );
            errorDesc =  new ErrorDescription ( errMsg );
            spaceRsltSet.addErrorDescription( errorDesc );
            spaceRsltSet.setStatus(2);
            return spaceRsltSet;
        }

        // A blank path fails every requested node without running anything remotely.
        if ( !isStringGood( path ) )
        {
            errMsg   = s_msgBundle.getMessage( "7517", false );
            errorDesc =  new ErrorDescription ( errMsg );
            spaceRsltSet.addErrorDescription( errorDesc );
            spaceRsltSet.addResult( nodeList, 2 );
            return spaceRsltSet;
        }

        if (Trace.isTraceEnabled())
        {
            Trace.out( "Method Entry. " +
                       "nodeList=" + strArr2List(nodeList) +
                       " path=" + path +
                       " isWritePermissionRequired=" + isWritePermissionRequired);
        }

        StorageUnit unit = StorageUnit.BYTE;
        ResultSet   validPathResSet = new ResultSet();
        boolean     cmdResult       = false;

        GlobalExecution globalExec  = new GlobalExecution();
        HashMap<String, String>     nodePath      = new HashMap<String, String>();

        
        cmdResult = globalExec.getLongestValidPath( nodeList,
                                 path,
                                 isWritePermissionRequired,
                                 validPathResSet );

        Hashtable ht     = validPathResSet.getResultTable();
        Enumeration e    = ht.keys();
        ht.size();
        List<Command>  cmdList = new ArrayList<Command>();

        
        while( e.hasMoreElements() )
        {
            String node       = (String) e.nextElement();
            Result pathResult = (Result) ht.get( node );

            // Only nodes that reported a usable longest path get a GetSpaceCommand. Every other
            // node gets its own failure, 7051 when write access was required and 7050 otherwise.
            if( pathResult.getStatus() == 1 )
            {
                String longestPath = (String) pathResult.getResultInfoSet().firstElement();
                // The longest valid path is remembered per node so that the space info reports the
                // path that was actually measured, not the one requested.
                nodePath.put(node,longestPath);

                StorageInfo  stInfo = null;
                try
                {
                    // A storage lookup failure on any single node ends the call with every node
                    // marked failed. Space is then queried on no node.
                    stInfo  = new TypeFinder().getStorageInstance( longestPath, node );
                }
                catch( StorageException ste )
                {
                    MessageBundle s_msgBundle  = VerificationUtil.getMessageBundle("Prvf");
                    Trace.out("StorageException encountered: " + ste);
                    errMsg    = s_msgBundle.getMessage("4125", false, new String[]{longestPath});
                    errorDesc = new ErrorDescription(errMsg);
                    spaceRsltSet.addErrorDescription(errorDesc);
                    spaceRsltSet.addResult(nodeList, 2);
                    return spaceRsltSet;
                }
                cmdList.add( new GetSpaceCommand( node, longestPath,
                                                  stInfo.getName(), stInfo.getType() ) );
            }
            else
            {
                // This local bundle shadows the field, so 7050/7051 come from Prvg while 4125
                // above comes from Prvf.
                MessageBundle s_msgBundle  = VerificationUtil.getMessageBundle("Prvg");
                errMsg    = s_msgBundle.getMessage((isWritePermissionRequired ? "7051" : "7050"), true,  new String[] {path, node } );
                errorDesc =  new ErrorDescription ( errMsg );
                Result rslt = new Result( node, 2 );
                rslt.addErrorDescription( errorDesc );
                spaceRsltSet.addResult(node, rslt);
            }
        }

        ResultSet spaceResSet       = new ResultSet();
        cmdResult                   = new GlobalHandler().submit( cmdList.toArray(new Command [] {}), 0,
                spaceResSet );

        Enumeration e1              = spaceResSet.getResultTable().keys();
        long space                  = 0;

        while( e1.hasMoreElements() )
        {
            String node = (String) e1.nextElement();

            Trace.out( "--------- Execution Trace for GetSpaceCommand from node: " + node + " ------------" );

            Result result =  spaceResSet.getResultTable().get(node);
            
                if( result.getStatus() == 1)
            {
               // The first info element is a Long byte count, matching the BYTE unit set above.
               Long lAvl  = (Long) result.getResultInfoSet().firstElement();
               space  = lAvl.longValue();

               String location = nodePath.get( node );
               AvailableSpaceInfo spaceInfo = new AvailableSpaceInfoImpl(node, location, space, unit);
               spaceRsltSet.addSpaceInfo(spaceInfo);
            }
            // Each node that answered gets its result added, whether it succeeded or failed. Only
            // successes also add space info.
            spaceRsltSet.addResult(node, result);
            Vector traceSet = result.getTraceInfoSet();
            Enumeration t = traceSet.elements();

            while (t.hasMoreElements())
            {
                Trace.out((String) t.nextElement());
            }
        }

        return spaceRsltSet;

    }




    public static boolean isStringGood( String str )
    {
        // A whitespace-only string counts as not good.
        return( str != null && str.trim().length() > 0 );
    }


    public static String readPassword(String prompt)
    {
        // The masking thread runs while readLine blocks and is stopped after the read, whether it
        // succeeded or not.
        EraserThread et = new EraserThread(prompt);
        Thread mask = new Thread(et);
        mask.start();

        BufferedReader in =
            new BufferedReader(new InputStreamReader(System.in));
        String password = "";

        try
        {
            // At end of input readLine returns null, which is passed back. On IOException the
            // empty default is returned.
            password = in.readLine();
        }
        catch (IOException ioe)
        {
            ioe.printStackTrace();
        }
        // stop masking
        et.stopMasking();

        // return the password entered by the user
        return password;
    }

    /**
     * This method is used to identify if display is enabled.
     *
     * @return true if display is enabled, false otherwise.
     */

    public static boolean isDisplayEnabled()
    {
        return sVerificationUtil.isDisplayEnabled();
    }

    public static String getOLRPropertyValue(String node, String propertyName, Result result, boolean ignoreCase)
    {
        return sVerificationUtil.getOLRPropertyValue(node, propertyName, result, ignoreCase);
    }

    public static String getOLRPropertyValueLocalNode(String propertyName, Result result, boolean ignoreCase)
    {
        // The literal node name "localnode" selects the local node.
        return getOLRPropertyValue("localnode", propertyName, result, ignoreCase);
    }

    public static double parseStringToNumber(String numberStr)
    {
        double value = 0; 
        try {
            // Integers are parsed as long first, e.g. "42" gives 42.0. "4.5" falls through to the
            // double parse. Text that is neither throws NumberFormatException from parseDouble.
            long lval = Long.parseLong(numberStr);
            value = (double)lval;
        }
        catch (NumberFormatException e) {
            Trace.out("Caught NumberFormatException while parsing " + numberStr + " as Long, Now trying to parse it as Double");
            value = Double.parseDouble(numberStr);
        }

        return value;
    }

    /**
     * This method converts a given Object into its appropriate String representation.
     *
     * @param obj - the object.
     *
     * @return String - String representation for the passed Object
     */

    public static String parseObjectToString(Object obj)
    {
        String strForObj = null;
        // Null input gives null output and is not traced.
        if (obj == null)
        {
            return strForObj;
        }
        
        if (obj instanceof Number)
        {
            // Create the appropriate Number Object.
            if (obj instanceof Short)
            {
                // toPlainString never uses exponent notation, so integral types print as plain
                // digits.
                strForObj = BigDecimal.valueOf(((Short)obj).shortValue()).toPlainString();
            }
            else if (obj instanceof Long)
            {
                strForObj = BigDecimal.valueOf(((Long)obj).longValue()).toPlainString();
            }
            else if (obj instanceof Integer)
            {
                strForObj = BigDecimal.valueOf(((Integer)obj).intValue()).toPlainString();
            }
            else if (obj instanceof Float)
            {
                strForObj = new BigDecimal(obj.toString()).toPlainString();
            }
            else if (obj instanceof Byte)
            {
                strForObj = BigDecimal.valueOf(((Byte)obj).byteValue()).toPlainString();
            }
            else if (obj instanceof Double)
            {
                // Integral doubles such as 3.0 print as "3". Other doubles go through BigDecimal
                // so that 1.0E10 prints as "10000000000" and 2.5 as "2.5".
                String numStr = obj.toString();
                if (numStr.endsWith(".0"))
                {
                    NumberFormat decimalFormatter = new DecimalFormat("0");
                    strForObj = decimalFormatter.format(obj);
                }
                else
                {
                    strForObj = BigDecimal.valueOf(((Double)obj).doubleValue()).toPlainString();
                }
            }
            else
            {
                // Default for other numbers.
                strForObj = obj.toString();
            }

        }
        else // Not a number, so just use its String rep.
        {
            strForObj = obj.toString();
        }
        Trace.out("Converted object " + obj.toString() + " To " + strForObj);
        return strForObj;
    }


    /**
     * This method is used to get the local root group name.
     *
     * @return root group name.
     */

    public static String getLocalRootGroup()
    {
        return sVerificationUtil.getLocalRootGroup();
    }

    public static boolean skipTask(Task task)
    {
        return sVerificationUtil.skipTask(task);
    }

}
