/*
 * Holds one device entry for the device pager: a name and model shown as text, and four drawable
 * resource ids, a background and a logo each for the selected and the unselected look. All fields
 * are set in the constructor and can be changed through setters.
 */
package com.quavidex.ceye.common.bean;

public class DeviceReplaceInfo {
    private String deviceName;
    private String model;
    /**
     * Used when the page's position equals the adapter's selectedIndex.
     */
    private int selectBg;
    /**
     * Drawn first on every page, then replaced if the page is selected.
     */
    private int unselectBg;
    private int selectLogo;
    private int unselectLogo;

    public DeviceReplaceInfo(String deviceName, String model, int selectBg, int unselectBg, int selectLogo, int unselectLogo) {
        this.deviceName = deviceName;
        this.model = model;
        this.selectBg = selectBg;
        this.unselectBg = unselectBg;
        this.selectLogo = selectLogo;
        this.unselectLogo = unselectLogo;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getModel() {
        return model;
    }

    public int getSelectBg() {
        return selectBg;
    }

    public int getSelectLogo() {
        return selectLogo;
    }

    public int getUnselectBg() {
        return unselectBg;
    }

    public int getUnselectLogo() {
        return unselectLogo;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setSelectBg(int selectBg) {
        this.selectBg = selectBg;
    }

    public void setSelectLogo(int selectLogo) {
        this.selectLogo = selectLogo;
    }

    public void setUnselectBg(int unselectBg) {
        this.unselectBg = unselectBg;
    }

    public void setUnselectLogo(int unselectLogo) {
        this.unselectLogo = unselectLogo;
    }
}
