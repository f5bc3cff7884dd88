package com.welmenix.common.bean;

/**
 * 登录/注册返回：用户信息与其指挥调度(E信)账号
 */
public class UserBean {
    private UserInfoBean userInfo;
    private CommandAccountBean commandAccount;

    public UserInfoBean getUserInfo() {
        return userInfo;
    }

    public CommandAccountBean getCommandAccount() {
        return commandAccount;
    }

    public static class UserInfoBean {
        private String userId;
        private String customizeUserId;
        private String name;
        private String phone;
        private String imagePath;
        /**
         * 0：工柜 1：市民 2：企业
         */
        private int userType;

        public String getUserId() {
            return userId;
        }

        public String getCustomizeUserId() {
            return customizeUserId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getImagePath() {
            return imagePath;
        }

        public int getUserType() {
            return userType;
        }
    }

    public static class CommandAccountBean {
        private String id;
        private String userId;
        private String username;
        private String password;
        private String createBy;

        public String getId() {
            return id;
        }

        public String getUserId() {
            return userId;
        }

        public String getUsername() {
            return username;
        }

        public String getPassword() {
            return password;
        }

        public String getCreateBy() {
            return createBy;
        }
    }
}
