/*
 * Mutable request object for saving an observation, filled field by field, with no behaviour of
 * its own. Classification, habitat and visibility data are single strings. Location, date, device,
 * weather, photo, sound and mission data are ArrayLists, so one request can carry several values
 * of each. Every list starts as null rather than empty, so it must be created before items are
 * added.
 */
package net.galrenix.www.common.server.req_res;

import java.util.ArrayList;

public class SaveObservationReq {

    public String content;
    public String species_code;             // 종 코드
    public String etc_code;                 // 기타 생물 코드
    public String genus_code;               // 속 코드
    public String order_code;               // 목 코드
    public String family_code;              // 과 코드
    public String species_name;             // 종 명
    public String etc_name;                 // 기타 생물 이름
    public String genus_name;               // 속 명
    public String order_name;               // 목 명
    public String family_name;              // 과 명
    public String draft_yn;
    public String help_name_yn;

    public ArrayList<String> latitude;
    public ArrayList<String> longitude;

    public ArrayList<Long> mission_seq;
    /**
     * Boxed Long, so it can stay null when unset, unlike the primitive int counters at the end,
     * which default to 0.
     */
    public Long biology_seq;

    public String prev_draft_yn;
    public boolean isReSendPostReqeust=false;

    public ArrayList<String> take_date;
    public String observe_date;

    public ArrayList<String> general_photo_url;
    public ArrayList<String> crop_photo_url;
    public ArrayList<String> local_file_info_general;
    public ArrayList<String> local_file_info_crop;
    public ArrayList<Long> mission_add_item_seq;
    public ArrayList<Long>	add_mission_seq;

    public ArrayList<String> item_value;
    public ArrayList<String> item_name;
    public String observation_name;
    public ArrayList<String> area;
    public ArrayList<String> address;
    public ArrayList<String> new_address;
    public ArrayList<String> full_address;
    public ArrayList<String> altitude;
    public ArrayList<String> device_model;
    public ArrayList<String> device_make;

    public ArrayList<String> weather;
    public ArrayList<String> temperature;
    public ArrayList<String> humidity;
    public ArrayList<String> rainfall;
    public ArrayList<String> wind_speed;

    public ArrayList<String> sound_url;
    public String video_url;
    public String habitat_code;
    public String habitat_name;

    public String area_status;              // 안심지역 노출여부(Y/N)
    public String area_option_status;       // 공개 여부(공개/마스킹/비공개)
    public String area_option_text;         // 마스킹 시 지역명


    public String appVersion;
    public String pannelHistory;
    public String pannelChoiceHistory;
    public String observeLocationSource;
    public int postCount;
    public int finishCountToGeneral;
    public int finishCountToCrop;
    public int finishCountToSound;
    public int imageCountInPannel;
    /**
     * Sets nothing, so the lists, strings and biology_seq stay null, the int counters stay 0 and
     * isReSendPostReqeust stays false.
     */
    public SaveObservationReq() {  }

}
