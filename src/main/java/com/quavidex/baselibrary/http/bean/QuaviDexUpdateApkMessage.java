package com.quavidex.baselibrary.http.bean;

import java.util.List;

/**
 * 更新列表：{"updates":[{"project":..,"versionName":..,"file":..}]}
 */
public class QuaviDexUpdateApkMessage {
    private List<UpdatesBean> updates;

    public List<UpdatesBean> getUpdates() {
        return updates;
    }

    public static class UpdatesBean {
        private String project;
        private String versionName;
        private String file;

        public String getProject() {
            return project;
        }

        public String getVersionName() {
            return versionName;
        }

        public String getFile() {
            return file;
        }
    }
}
