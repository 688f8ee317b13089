package oracle.ops.verification.framework.util;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import oracle.cluster.deployment.ClusterwareInfo;
import oracle.cluster.install.InstallException;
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
import oracle.ops.verification.framework.report.ReportUtil;

public class VerificationUtil implements VerificationConstants {

    private static MessageBundle             s_msgBundle         = VerificationUtil.getMessageBundle("Prvf");
	// When true, InstallExceptions raised while querying ClusterwareInfo
	// are not passed to reportException().
    private static boolean m_noReportException = false;

    protected static String   s_cvhome;
    protected static String   s_destloc;
    protected static String   m_fixupRootDir;
    protected static boolean  m_defaultFixupReqd;
    protected static boolean  m_fixupGenerated;
    protected static String   m_settledFixupRootDir;
    protected static String   s_traceloc;
    protected static String   s_currentGroup;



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
        // "log" when CV_ROOTUSERCHECK is true. A null result is not cached, so the sources are
        // checked again on each call.
        String prop = System.getProperty("CV_TRACELOC");
        if (prop == null || prop.trim().length() <= 0) {
            prop = getEnv("CV_TRACELOC");
        }

        if ((Boolean.getBoolean("CV_ROOTUSERCHECK")) && (prop == null || prop.trim().length() <= 0)) {
            prop = getDestLoc() + FSEP + "log" + FSEP;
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
			Result usrResult = (Result) homeInfoRsltSet.getResultTable().get(node);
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

}
