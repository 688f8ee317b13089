package oracle.ops.verification.framework.util;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import oracle.cluster.cmdtools.CmdToolUtilException;
import oracle.cluster.cmdtools.OIFCFGResult;
import oracle.cluster.cmdtools.OIFCFGUtil;
import oracle.cluster.cmdtools.USMDriverUtil;
import oracle.cluster.deployment.ClusterwareInfo;
import oracle.cluster.install.InstallException;
import oracle.cluster.resources.PrCiMsgID;
import oracle.cluster.verification.VerificationException;
import oracle.ops.mgmt.cluster.Version;
import oracle.ops.mgmt.nativesystem.NativeSystem;
import oracle.ops.mgmt.nativesystem.SystemFactory;
import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.trace.Trace;
import oracle.ops.util.Utils;
import oracle.ops.verification.framework.VerificationConstants;
import oracle.ops.verification.framework.engine.ErrorDescription;
import oracle.ops.verification.framework.engine.ResultSet;
import oracle.ops.verification.framework.param.ParamManager;
import oracle.ops.verification.framework.param.UninitializedParamManagerException;
import oracle.ops.verification.framework.report.ReportUtil;

public class VerificationUtil implements VerificationConstants {
    private static MessageBundle s_msgBundle = getMessageBundle("Prvf");
    /**
     * Name of the CVU specific log file.
     */
    protected static String s_cvuLogFile = null;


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

        // Outside API mode, when the install config file is present, the CRS home itself (not its
        // bin directory) is used if known. Otherwise the CVU bin directory is used, and the full
        // oifcfg is always selected.
        if (!isAPIMode && pm.checkInstallConfigFile()) {
            // installer api mode is not set
            oifcfgLocation = crsHome != null ? crsHome : (cvHome+"bin");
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
        OIFCFGInfo oifcfgInfo = new OIFCFGInfo(oifcfgLocation, lightWeight);
        return oifcfgInfo;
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
          // If no two pieces two apart both contain the pattern, index 0 stays and the first piece
          // is returned, not an empty string.
          int theIndex = 0;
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
}
