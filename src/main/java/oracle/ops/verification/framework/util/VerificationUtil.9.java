package oracle.ops.verification.framework.util;

import java.io.File;
import java.io.IOException;
import java.net.UnknownHostException;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import oracle.cluster.deployment.ClusterwareInfo;
import oracle.cluster.impl.verification.FixupGeneratorResultImpl;
import oracle.cluster.install.InstallException;
import oracle.cluster.verification.FixupGeneratorResult;
import oracle.cluster.verification.InvalidPathException;
import oracle.cluster.verification.NoFixupGeneratorResultException;
import oracle.cluster.verification.StorageUnit;
import oracle.cluster.verification.VerificationException;
import oracle.cluster.verification.util.VerificationType;
import oracle.ops.mgmt.cluster.ClusterCmd;
import oracle.ops.mgmt.cluster.ClusterException;
import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.trace.Trace;
import oracle.ops.verification.framework.VerificationConstants;
import oracle.ops.verification.framework.config.VDMUtil;
import oracle.ops.verification.framework.engine.ErrorDescription;
import oracle.ops.verification.framework.report.ReportUtil;

/**
 * Static helpers. Answers that depend on the platform are delegated to sVerificationUtil.
 */
public class VerificationUtil
  implements VerificationConstants
{
  private static MessageBundle  s_msgBundle       = getMessageBundle("Prvf");
  /**
   * Each multiple is 1024 times the one before, so TERA_BYTE is 2^40, which is 1099511627776
   * bytes.
   */
  private static long           KILO_BYTE         = 1024;
  private static long           MEGA_BYTE         = 1024 * KILO_BYTE;
  private static long           GIGA_BYTE         = 1024 * MEGA_BYTE;
  private static long           TERA_BYTE         = 1024 * GIGA_BYTE;

  private static String         TRACE_CLUVFY_FNAME = "cvutrace.log";

  private static int            CLUVFY            = 1;
  private static String         CV                = "cv";
  private static String         LOG               = "log";

  /**
   * The synchronized wrapper guards single put and get calls. Iterating over the map still needs a
   * lock on the map itself.
   */
  protected static Map<VerificationType, String> s_preReqXmlRepos = Collections.synchronizedMap(new HashMap<VerificationType,String>());

  protected static String s_genericPreReqXmlFile = null;
 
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
   * With size a double on the left, every product is computed in double, so the int literals never
   * overflow. For example, 1.5 GBYTE gives 1610612736.0.
   */
  public static double sizeInBytes(double size, StorageUnit unit)
  {
    switch (unit)
    {
      case BYTE:
        return size;
      case KBYTE:
        return size * 1024;
      case MBYTE:
        return size * 1024 * 1024;
      case GBYTE:
        return size * 1024 * 1024 * 1024;
      case TBYTE:
        return size * 1024 * 1024 * 1024 * 1024;
      default:
        return -1;
    }
  }

  /**
   * Each division is done in long arithmetic before widening to double, so the fraction is
   * dropped. 1536 bytes as KBYTE gives 1.0, and 1023 bytes gives 0.0.
   */
  public static double sizeInSpecificUnit(long size, StorageUnit unit)
  {
    switch (unit)
    {
      case BYTE:
         return size;
      case KBYTE:
        return size / KILO_BYTE;
      case MBYTE:
        return size / MEGA_BYTE;
      case GBYTE:
        return size / GIGA_BYTE;
      case TBYTE:
        return size / TERA_BYTE;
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
      for (int init1 = 0; init1 < 2; init1++) {
        if ((elementList[0].equals(fixupFiles[init1]) == false) &&
            (elementList[1].equals(fixupFiles[init1]) == false)) {
          if (Trace.isLevelEnabled(5))
            Trace.out("fixupFile '" + fixupNodeDir + FSEP + 
                fixupFiles[init1] + "' does not exist");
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
          break;
        }

        if (fileRef.isDirectory() == true) {
          if (Trace.isLevelEnabled(5))
            Trace.out("fixupFile '" + fixupFile + "' is a directory");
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
      // Unless a copy failed for the current node, add the node to the
      // list of fixableNodes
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


 }
