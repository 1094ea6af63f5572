package com.talranix.chatting;

/**
 * One action of the chat input panel: its label, its icon and, as id, the R.string id of the label
 * (see AppPanelControl).
 */
public class Capability {

    private int id;
    private String capabilityName;
    private int resId;

    public Capability(String capabilityName, int resId) {
        this.capabilityName = capabilityName;
        this.resId = resId;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCapabilityName() {
        return capabilityName;
    }

    /** Icon drawable of the action. */
    public int getResId() {
        return resId;
    }
}
