/*
 * Parses an installer inventory.xml once and keeps only the first HOME element whose CRS attribute
 * is "true" (case ignored); both queries then read that element. getInstance rejects a missing
 * path, an unparsable file and a root other than INVENTORY, all as
 * InvalidOUIInventoryDataException. An inventory with no such home still yields an instance, whose
 * queries answer null and false.
 */
package oracle.ops.verification.framework.util;

import java.io.File;
import javax.xml.parsers.DocumentBuilderFactory;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * The homes of the installer inventory file (ContentsXML/inventory.xml):
 * {@code <HOME NAME=".." LOC="<path>" CRS="true">} marks the clusterware home, and its
 * {@code <NODE_LIST><NODE NAME=".."/>...</NODE_LIST>} names the nodes it is installed on.
 */
public class OUIData {
    /**
     * The chosen HOME element, or null when no home is marked CRS; the whole parsed DOM stays
     * reachable through it.
     */
    private final Element m_crsHome;

    private OUIData(Element crsHome) {
        m_crsHome = crsHome;
    }

    /**
     * Reads the inventory file.
     * @param inventoryFile path of inventory.xml
     * @throws InvalidOUIInventoryDataException the file is missing or not an inventory
     */
    public static OUIData getInstance(String inventoryFile) throws InvalidOUIInventoryDataException {
        // isFile is false for a directory too, so a directory path gets the same "does not exist"
        // message.
        if (inventoryFile == null || !new File(inventoryFile).isFile()) {
            throw new InvalidOUIInventoryDataException("inventory file " + inventoryFile
                + " does not exist");
        }
        try {
            // A default factory: no namespace awareness or validation. Parse and I/O errors
            // surface as exceptions caught below.
            Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new File(inventoryFile)).getDocumentElement();
            if (!"INVENTORY".equals(root.getTagName())) {
                throw new InvalidOUIInventoryDataException(inventoryFile + " is not an inventory");
            }
            NodeList homes = root.getElementsByTagName("HOME");
            for (int i = 0; i < homes.getLength(); i++) {
                Element home = (Element) homes.item(i);
                // getAttribute returns "" for an absent attribute, so homes without CRS are
                // skipped; when several homes are marked, the first in document order wins.
                if ("true".equalsIgnoreCase(home.getAttribute("CRS"))) {
                    return new OUIData(home);
                }
            }
            return new OUIData(null);
        } catch (InvalidOUIInventoryDataException e) {
            // Rethrown unchanged so the "not an inventory" message is not wrapped again by the
            // catch-all below.
            throw e;
        } catch (Exception e) {
            // Parser setup, I/O and XML errors all become the checked exception, keeping only the
            // cause's message.
            throw new InvalidOUIInventoryDataException("cannot read inventory file "
                + inventoryFile + ": " + e.getMessage());
        }
    }

    /** @return the clusterware home's location, null when the inventory has none */
    public String getCRSHomeLocation() {
        // getAttribute gives "" rather than null when the home has no LOC attribute.
        return m_crsHome == null ? null : m_crsHome.getAttribute("LOC");
    }

    /** @return true when the clusterware home's node list names the node (case ignored) */
    public boolean isCRSInstalledOnNode(String node) {
        if (m_crsHome == null) {
            return false;
        }
        // getElementsByTagName searches all descendants, so NODE elements anywhere under the home
        // count, not only those in NODE_LIST.
        NodeList nodes = m_crsHome.getElementsByTagName("NODE");
        for (int i = 0; i < nodes.getLength(); i++) {
            // Example: NAME="Node1" matches "node1"; a null node never matches, since
            // equalsIgnoreCase(null) is false.
            if (((Element) nodes.item(i)).getAttribute("NAME").equalsIgnoreCase(node)) {
                return true;
            }
        }
        return false;
    }
}
