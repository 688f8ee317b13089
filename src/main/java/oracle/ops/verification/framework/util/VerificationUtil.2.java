package oracle.ops.verification.framework.util;
import java.io.File;
import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import oracle.cluster.deployment.ClusterwareInfo;
import oracle.cluster.install.InstallException;
import oracle.ops.mgmt.cluster.ClusterInfo;
import oracle.ops.mgmt.cluster.ClusterInfoException;
import oracle.ops.mgmt.cluster.LocalCSSException;
import oracle.ops.mgmt.cluster.NoSuchCRSHomeException;
import oracle.ops.mgmt.cluster.NoSuchExecutableException;
import oracle.ops.mgmt.cluster.Version;
import oracle.ops.mgmt.database.ConfigurationException;
import oracle.ops.mgmt.nativesystem.NativeSystem;
import oracle.ops.mgmt.nativesystem.SystemFactory;
import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.trace.Trace;
import oracle.ops.verification.framework.VerificationConstants;
import oracle.ops.verification.framework.config.VDMUtil;
import oracle.ops.verification.framework.engine.ErrorDescription;
import oracle.ops.verification.framework.engine.Result;
import oracle.ops.verification.framework.engine.ResultSet;
import oracle.ops.verification.framework.global.GlobalExecution;

public class VerificationUtil implements VerificationConstants {
    /**
     * The two bundles are separate, so message ids are looked up per bundle: Prvf ids through
     * s_msgBundle and Prvg ids through s_gMsgBundle.
     */
    private static MessageBundle s_msgBundle = getMessageBundle("Prvf");

    private static MessageBundle s_gMsgBundle = getMessageBundle("Prvg");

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

        Result usrResult = (Result) usrInfoRsltSet.getResultTable().get(node);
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
            Result fiResult = (Result) fileInfoRS.getResultTable().get(node);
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

        Result nodeResult = (Result) resultSet.getResultTable().get(node);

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

        Result homeResult = (Result) homeInfoRsltSet.getResultTable().get(localNode);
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
}
