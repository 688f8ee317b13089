package oracle.ops.verification.framework.util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;
import oracle.cluster.cvu.CVU;
import oracle.cluster.cvu.CVUException;
import oracle.cluster.cvu.CVUFactory;
import oracle.cluster.impl.crs.ResourceLiterals;
import oracle.cluster.impl.verification.AvailableSpaceInfoImpl;
import oracle.cluster.impl.verification.SpaceResultSetImpl;
import oracle.cluster.util.NotExistsException;
import oracle.cluster.verification.AvailableSpaceInfo;
import oracle.cluster.verification.DiskInfoResultSet;
import oracle.cluster.verification.InvalidPathException;
import oracle.cluster.verification.SpaceResultSet;
import oracle.cluster.verification.StorageUnit;
import oracle.ops.mgmt.cluster.Version;
import oracle.ops.mgmt.command.Command;
import oracle.ops.mgmt.command.registry.RegistryKeyData;
import oracle.ops.mgmt.nativesystem.NativeResult;
import oracle.ops.mgmt.nativesystem.NativeSystem;
import oracle.ops.mgmt.nativesystem.SystemFactory;
import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.trace.Trace;
import oracle.ops.verification.framework.VerificationConstants;
import oracle.ops.verification.framework.command.GetSpaceCommand;
import oracle.ops.verification.framework.engine.ErrorDescription;
import oracle.ops.verification.framework.engine.Result;
import oracle.ops.verification.framework.engine.ResultSet;
import oracle.ops.verification.framework.engine.task.Task;
import oracle.ops.verification.framework.global.GlobalExecution;
import oracle.ops.verification.framework.global.GlobalHandler;
import oracle.ops.verification.framework.storage.StorageException;
import oracle.ops.verification.framework.storage.StorageInfo;
import oracle.ops.verification.framework.storage.TypeFinder;

/**
 * Static helpers shared by verification tasks. Several methods forward their arguments unchanged
 * to sVerificationUtil.
 */
public class VerificationUtil implements VerificationConstants
{
    /**
     * Loaded once at class initialisation. Message ids below are drawn from both bundles.
     */
    private static MessageBundle s_msgBundle  = getMessageBundle("Prvf");
    private static MessageBundle s_gMsgBundle = getMessageBundle("Prvg");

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
            Result sdResult = (Result) stampDevResSet.getResultTable().get(node);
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
            result = new Result(node);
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
                    result = new Result(node);
                    String resolvedPath = getDevicePathForAsmStamp(node, disk, result);
                    if (result.getStatus() == 1)
                    {
                        newList.add(resolvedPath);
                    }
                    else
                    {
                        Trace.out("Failed to resolve ORCL type of disk " + disk + " to its correct device path. " + 
                        "Returning with Failure");
                        result = new Result(node);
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

            Result result =  (Result) spaceResSet.getResultTable().get(node);
            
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
                strForObj = BigDecimal.valueOf(((Float)obj).floatValue()).toPlainString();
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
