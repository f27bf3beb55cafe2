package app.config.xml.io.parser;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.NodeList;

/**
 * An XML config: each setting is an element named by its key, holding its value as text.
 */
public final class DomConfigReader {

    private final Document document;

    private DomConfigReader(Document document) {
        this.document = document;
    }

    /** The config in the text, or null when the text is not XML. */
    public static DomConfigReader fromXml(String xml) {
        try {
            Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                    .parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)));
            return new DomConfigReader(document);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public String getValue(String key, String def) {
        if (key == null || key.isEmpty()) {
            return def;
        }
        NodeList nodes = document.getElementsByTagName(key);
        if (nodes.getLength() == 0) {
            return def;
        }
        return nodes.item(0).getTextContent().trim();
    }
}
