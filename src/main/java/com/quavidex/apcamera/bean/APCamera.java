/*
 * Holds camera data read from JSON with Gson: unannotated fields take keys of the same name, and
 * @SerializedName maps snake_case keys such as bat_life and fw_date onto camelCase fields. There
 * are no setters or constructors, so values come only from the parsed JSON, and the getters return
 * them unchanged.
 */
package com.quavidex.apcamera.bean;

import com.google.gson.annotations.SerializedName;

public class APCamera {
    private String mac;
    private String uuid;
    /**
     * Kept as text, as are soc and batLife; nothing here parses them into numbers.
     */
    private String battery;
    private String soc;
    @SerializedName("bat_life")
    private String batLife;
    @SerializedName("fw_date")
    private String fwDate;
    @SerializedName("production_date")
    private String productionDate;
    /**
     * Boxed, as are active, result and code, so a key missing from the JSON stays null instead of
     * 0, and callers that unbox must check first.
     */
    private Integer channel;
    private String factory;
    private String model;
    private String name;
    private String manufacturer;
    private String designed;
    private Integer active;
    @SerializedName("batch_number")
    private String batchNumber;
    private String firmware;
    @SerializedName("imu_axis")
    private String imuAxis;
    private String hardware;
    @SerializedName("wifi_mode")
    private String wifiMode;
    @SerializedName("protocol_version")
    private String protocolVersion;
    /**
     * cmd, result and code are filled from the same JSON object as the device fields when those
     * keys are present.
     */
    private String cmd;
    private Integer result;
    private Integer code;

    public String getMac() {
        return mac;
    }

    public String getUuid() {
        return uuid;
    }

    public String getBattery() {
        return battery;
    }

    public String getSoc() {
        return soc;
    }

    public String getBatLife() {
        return batLife;
    }

    public String getFwDate() {
        return fwDate;
    }

    public String getProductionDate() {
        return productionDate;
    }

    public Integer getChannel() {
        return channel;
    }

    public String getFactory() {
        return factory;
    }

    public String getModel() {
        return model;
    }

    public String getName() {
        return name;
    }

    public String getManufacturer() {
        return manufacturer;
    }

    public String getDesigned() {
        return designed;
    }

    public Integer getActive() {
        return active;
    }

    public String getBatchNumber() {
        return batchNumber;
    }

    public String getFirmware() {
        return firmware;
    }

    public String getImuAxis() {
        return imuAxis;
    }

    public String getHardware() {
        return hardware;
    }

    public String getWifiMode() {
        return wifiMode;
    }

    public String getProtocolVersion() {
        return protocolVersion;
    }

    public String getCmd() {
        return cmd;
    }

    public Integer getResult() {
        return result;
    }

    public Integer getCode() {
        return code;
    }
}
