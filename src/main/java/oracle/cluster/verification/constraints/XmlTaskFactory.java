/*
 * Parses a pre-requisite XML file with the JDK DOM parser and returns one Task for each TASK
 * element inside every DISTRIBUTION whose ID equals the requested one. Any read or parse failure
 * becomes an XmlParserException. An empty match becomes a PreReqNotSupportedException, so a caller
 * either gets at least one task or an exception. The factory keeps no state between calls, so the
 * single shared instance can serve any number of files.
 */
package oracle.cluster.verification.constraints;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

import oracle.cluster.verification.PreReqNotSupportedException;
import oracle.ops.verification.framework.engine.task.Task;

/**
 * Builds the tasks of a pre-requisite file. The file lists, per distribution, the checks to run:
 * <pre>
 * &lt;PREREQUISITES&gt;
 *   &lt;DISTRIBUTION ID="debian"&gt;
 *     &lt;TASK NAME="PHYSICAL_MEMORY"/&gt;
 *   &lt;/DISTRIBUTION&gt;
 * &lt;/PREREQUISITES&gt;
 * </pre>
 */
public class XmlTaskFactory
{
    /**
     * Created eagerly when the class loads; the private constructor makes this the only instance.
     */
    private static final XmlTaskFactory s_instance = new XmlTaskFactory();

    private XmlTaskFactory()
    {
    }

    /** Returns the one factory. */
    public static XmlTaskFactory getInstance()
    {
        return s_instance;
    }

    /**
     * Returns the tasks that pre-requisite file {@code xmlFile} lists for distribution
     * {@code distId}, each to run on {@code nodes}.
     *
     * @throws XmlParserException when the file cannot be read or is not well-formed
     * @throws PreReqNotSupportedException when the file lists no task for the distribution
     */
    public List<Task> getTasks(String xmlFile, String distId, String[] nodes)
        throws XmlParserException, PreReqNotSupportedException
    {
        // A null name is reported as a parser error with no cause, before any file access.
        if (xmlFile == null)
        {
            throw new XmlParserException("No pre-requisite file given", null);
        }
        Element root;
        try
        {
            // A new builder each call, from the default factory, so calls share no parser.
            DocumentBuilder builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
            // Errors reach the caller as the exception only, not as text on stderr.
            builder.setErrorHandler(new DefaultHandler());
            // With DefaultHandler, recoverable errors and warnings are dropped and fatal ones are
            // thrown as SAXException, which the catch below turns into XmlParserException.
            root = builder.parse(new File(xmlFile)).getDocumentElement();
        }
        catch (ParserConfigurationException | SAXException | IOException e)
        {
            throw new XmlParserException("Cannot read pre-requisite file " + xmlFile + ": "
                                         + e.getMessage(), e);
        }

        List<Task> tasks = new ArrayList<Task>();
        // getElementsByTagName searches all descendants, so DISTRIBUTION elements count at any
        // depth, in document order.
        NodeList dists = root.getElementsByTagName("DISTRIBUTION");
        for (int i = 0; i < dists.getLength(); i++)
        {
            Element dist = (Element) dists.item(i);
            // Only an exact, case-sensitive match on ID is used; a null distId matches nothing.
            // Several DISTRIBUTION elements with the same ID all add their tasks.
            if (!dist.getAttribute("ID").equals(distId))
            {
                continue;
            }
            // Again a descendant search, so TASK elements nested deeper inside the matched
            // distribution are included too.
            NodeList taskElems = dist.getElementsByTagName("TASK");
            for (int j = 0; j < taskElems.getLength(); j++)
            {
                // Every task gets the same nodes array object, so a later change to that array is
                // seen by all of them.
                tasks.add(new Task(((Element) taskElems.item(j)).getAttribute("NAME"), nodes));
            }
        }
        // Both no matching distribution and a match with no TASK elements end here.
        if (tasks.isEmpty())
        {
            throw new PreReqNotSupportedException("Pre-requisite file " + xmlFile
                                                  + " has no checks for distribution " + distId);
        }
        return tasks;
    }
}
