/*
 * Mutable bean pairing a long timestamp with a string label, exposed through both public fields
 * and accessors.
 */
package app.analytics.impl;

public class ValueHolder {
    public long timestamp;
    public String label;

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }


}
