package oracle.ops.verification.framework.util;
import java.io.File;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import oracle.cluster.deployment.ClusterwareInfo;
import oracle.cluster.install.InstallException;
import oracle.cluster.verification.PreReqNotSupportedException;
import oracle.cluster.verification.VerificationException;
import oracle.cluster.verification.constraints.XmlParserException;
import oracle.cluster.verification.constraints.XmlTaskFactory;
import oracle.cluster.verification.util.DBUtils;
import oracle.cluster.verification.util.DBUtilsException;
import oracle.cluster.verification.util.VerificationType;
import oracle.cluster.verification.util.XmlFilePathException;
import oracle.ops.mgmt.cluster.Version;
import oracle.ops.mgmt.nativesystem.SystemFactory;
import oracle.ops.mgmt.trace.Trace;
import oracle.ops.verification.framework.VerificationConstants;
import oracle.ops.verification.framework.engine.Result;
import oracle.ops.verification.framework.engine.ResultSet;
import oracle.ops.verification.framework.global.GlobalExecution;

/**
 * This is Verification Utility class. All the public static methods used 
 * internally across the verification framework.
 */

public class VerificationUtil  implements VerificationConstants {
    
    /**
     * Default caller id used when setting up tracing.
     */
    private static int CLUVFY = 1;       
  
    /*
     * This stores the variables and its corresponding values.
     */
    protected static Map<String, String>  s_variableValueRepos = Collections.synchronizedMap(
                               new HashMap<String, String>());
    /*
     * This stores the conditions and its corresponding value as ture/false.
     */
    protected static Map<String, Boolean>  s_conditionValueRepos = Collections.synchronizedMap(
                               new HashMap<String, Boolean>());
    /*
     * This stores the xml file ("crsinst_prereq.xml") path. 
     * An Xml file path may be different for each Verification Type.
     */
    protected static Map<VerificationType, String> s_preReqXmlRepos =
                                                Collections.synchronizedMap(
                                                new HashMap<VerificationType, String>());

    /*
     * Pre-req xml file used for all verification types, if set.
     */
    protected static String s_genericPreReqXmlFile = null;
    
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
            conditionValue = ((Boolean)s_conditionValueRepos.get(condition)).booleanValue();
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
      xmlFilePath = (String) s_preReqXmlRepos.get(vfyType);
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
        
        String xmlFilePath = sVerificationUtil.getOSVersionCompatXmlPath();
        
        return xmlFilePath;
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
            String crsHome = (String)getVariableValue("oracle_install_crs_configuredCRSHome");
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
            String crsHome = (String)getVariableValue("CRS_HOME");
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
            String oracleHome = (String)getVariableValue("SRC_RAC_HOME");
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
            String oracleHome = (String)getVariableValue("RAC_HOME");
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
            String racHome = (String)getVariableValue("CV_RAC_HOME");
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
              value = (String)result.getResultInfoSet().elementAt(0).toString();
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
        String oldValue = (String)s_variableValueRepos.put(varName,varValue);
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
}
