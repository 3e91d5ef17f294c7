/*
 * A Gson bean for the login answer, split into two nested static classes.
 * XtremeLoginHelper.validateLogin reads both parts, rejects the answer when either part is null,
 * and copies most of the fields into preferences as text.
 */
package com.quanotec.toptvvbox.model.callback;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.List;

/** An Xtream-style player_api answer: the account (user_info) and the server (server_info). */
public class LoginCallback {

    /**
     * userLoginInfo is null when the JSON has no user_info key, and the login handler then reports
     * an invalid server response.
     */
    @SerializedName("user_info")
    @Expose
    private UserLoginInfo userLoginInfo;
    @SerializedName("server_info")
    @Expose
    private ServerInfo serverInfo;

    public UserLoginInfo getUserLoginInfo() {
        return userLoginInfo;
    }

    public ServerInfo getServerInfo() {
        return serverInfo;
    }

    /** The account part: auth is 1 for right credentials, 0 otherwise. */
    public static class UserLoginInfo {

        @SerializedName("username")
        @Expose
        private String username;
        @SerializedName("password")
        @Expose
        private String password;
        @SerializedName("message")
        @Expose
        private String message;
        /**
         * auth is a boxed Integer, so it stays null when the key is missing, where an int would
         * read 0.
         */
        @SerializedName("auth")
        @Expose
        private Integer auth;
        /**
         * The login handler compares this value to "Active", case-sensitively; any other text, or
         * null, stops the login.
         */
        @SerializedName("status")
        @Expose
        private String status;
        @SerializedName("exp_date")
        @Expose
        private String expDate;
        /**
         * Flags and counts such as is_trial, active_cons and max_connections are kept as text and
         * stored in preferences as text.
         */
        @SerializedName("is_trial")
        @Expose
        private String isTrial;
        @SerializedName("active_cons")
        @Expose
        private String activeCons;
        @SerializedName("created_at")
        @Expose
        private String createdAt;
        @SerializedName("max_connections")
        @Expose
        private String maxConnections;
        /**
         * The login handler does not store this list; instead it sets allowedFormat to "ts" when
         * no value is stored.
         */
        @SerializedName("allowed_output_formats")
        @Expose
        private List<String> allowedOutputFormats;

        public String getUsername() {
            return username;
        }

        public String getPassword() {
            return password;
        }

        public String getMessage() {
            return message;
        }

        public Integer getAuth() {
            return auth;
        }

        public String getStatus() {
            return status;
        }

        public String getExpDate() {
            return expDate;
        }

        public String getIsTrial() {
            return isTrial;
        }

        public String getActiveCons() {
            return activeCons;
        }

        public String getCreatedAt() {
            return createdAt;
        }

        public String getMaxConnections() {
            return maxConnections;
        }

        public List<String> getAllowedOutputFormats() {
            return allowedOutputFormats;
        }
    }

    /** The server part: address, ports and clock. */
    public static class ServerInfo {

        /**
         * The login handler saves this url as the profile's server address, not the address the
         * user typed.
         */
        @SerializedName("url")
        @Expose
        private String url;
        /**
         * Ports are text, so port 8080 arrives as "8080" and is stored unchanged.
         */
        @SerializedName("port")
        @Expose
        private String port;
        @SerializedName("https_port")
        @Expose
        private String httpsPort;
        /**
         * The field is serverProtocol, but its getter is spelled getServerProtocal, so callers
         * must use the getter's spelling.
         */
        @SerializedName("server_protocol")
        @Expose
        private String serverProtocol;
        @SerializedName("rtmp_port")
        @Expose
        private String rtmpPort;
        @SerializedName("timezone")
        @Expose
        private String timezone;

        public String getUrl() {
            return url;
        }

        public String getPort() {
            return port;
        }

        public String getHttpsPort() {
            return httpsPort;
        }

        public String getServerProtocal() {
            return serverProtocol;
        }

        public String getRtmpPort() {
            return rtmpPort;
        }

        public String getTimezone() {
            return timezone;
        }
    }
}
