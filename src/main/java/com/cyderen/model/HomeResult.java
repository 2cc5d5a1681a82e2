/*
 * Reply model for the home carousel. It redeclares code and msg, which hide BaseResult's fields of
 * the same names. toString prints code, msg and the list.
 */
package com.cyderen.model;

import java.util.List;

public class HomeResult extends BaseResult {

    public int code;
    public List<HomeLunboBean> home_lunbo;
    public String msg;

    @Override
    public String toString() {
        return "HomeResult{" +
                "code=" + code +
                ", msg='" + msg + '\'' +
                ", home_lunbo=" + home_lunbo +
                "}";
    }


    /**
     * Static, unlike the other model beans, so it can be created without a HomeResult instance.
     */
    public static class HomeLunboBean {

        public String id;
        public String img_back;
        public String title;
        public String to_url;
        public String type;
        public String sort;
        public String create_time;

        /**
         * Each string is quoted, so a missing field prints as 'null'; for example, an id of 7
         * prints id='7'.
         */
        @Override
        public String toString() {
            return "HomeLunboBean{" +
                    "id='" + id + '\'' +
                    ", img_back='" + img_back + '\'' +
                    ", title='" + title + '\'' +
                    ", to_url='" + to_url + '\'' +
                    ", type='" + type + '\'' +
                    ", sort='" + sort + '\'' +
                    ", create_time='" + create_time + '\'' +
                    "}";
        }
    }
}
