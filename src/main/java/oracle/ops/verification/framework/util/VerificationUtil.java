package oracle.ops.verification.framework.util;

import java.io.File;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import oracle.cluster.verification.util.VerificationType;
import oracle.ops.mgmt.cluster.ClusterInfo;
import oracle.ops.mgmt.cluster.ClusterInfoException;
import oracle.ops.mgmt.cluster.NoSuchCRSHomeException;
import oracle.ops.mgmt.cluster.NoSuchExecutableException;
import oracle.ops.mgmt.cluster.Version;
import oracle.ops.mgmt.nativesystem.NativeException;
import oracle.ops.mgmt.nativesystem.NativeSystem;
import oracle.ops.mgmt.nativesystem.SystemFactory;
import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.trace.Trace;
import oracle.ops.verification.framework.VerificationConstants;
import oracle.ops.verification.framework.engine.ErrorDescription;
import oracle.ops.verification.framework.engine.Result;
import oracle.ops.verification.framework.param.Argument;
import oracle.ops.verification.framework.param.ParamManager;
import oracle.ops.verification.framework.param.UninitializedParamManagerException;

public class VerificationUtil implements VerificationConstants
{
  public static final String CVUQDISK_PACKAGE_NAME = "cvuqdisk"; 

  /**
   * Message bundle for Prvf messages.
   */
  private static MessageBundle s_msgBundle = getMessageBundle("Prvf");

  /**
   * Message bundle for Prvg messages.
   */
  private static MessageBundle s_gMsgBundle = getMessageBundle("Prvg");

  //Size constants.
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
  private static int CLUVFY = 1;
  private static String CV = "cv";
  private static String LOG = "log";

  // Should reporting of exceptions be suppressed?
  private static boolean m_noReportException = false;
  private static boolean m_isLocalNodeOperationChecked = false;
  private static boolean m_isLocal = false;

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
  protected static String s_RDBMSVersion;
  protected static String s_currentGroup;
  protected static boolean m_isLocalNodeOper;
  protected static String s_HAHome;
  /**
   * Each single call on these maps is synchronized, but iterating over one needs a lock on the map
   * itself.
   */
  protected static Map<String, String> s_variableValueRepos = Collections.synchronizedMap(new HashMap<String, String>());
  protected static Map<String, Boolean> s_conditionValueRepos = Collections.synchronizedMap(new HashMap<String, Boolean>());
  protected static Map<VerificationType, String> s_preReqXmlRepos = Collections.synchronizedMap(new HashMap<VerificationType, String>());
  protected static String s_genericPreReqXmlFile = null;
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
 
}
