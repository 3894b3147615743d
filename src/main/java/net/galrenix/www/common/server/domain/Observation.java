/*
 * Public-field model of one observation with no behaviour: classification codes and names at
 * several ranks, place, weather readings, media URLs, visibility settings and like, suggestion and
 * comment counts. Unassigned string fields stay null and numeric ones stay 0.
 */
package net.galrenix.www.common.server.domain;

public class Observation {
    public long observation_seq;
    public String reg_date;
    public String content;
    public String species_code;                   // 종 코드
    public String etc_code;                   		// 기타 생물 코드
    public String genus_code;                  		// 속 코드
    public String order_code;                  		// 목 코드
    public String family_code;                 		// 과 코드
    public String species_name;                     // 종 명
    public String etc_name;                        // 기타 생물 이름
    public String genus_name;                      // 속 명
    public String order_name;                      // 목 명
    public String family_name;                     // 과 명
    public long biology_seq;
    public String user_photo_url;
    public String ref_url;
    public String address;
    public String new_address;
    public String full_address;
    /**
     * Longitude, latitude and altitude are strings, so they must be parsed before any comparison
     * or arithmetic, and a blank or malformed value only surfaces at that point.
     */
    public String longitude;
    public String latitude;
    public String altitude;
    public String reg_name;
    public String crop_photo_url;
    public String crop_photos_url;
    public String res_photos_url;
    public long user_seq;
    /**
     * like_count and suggest_count are primitives, as is comment_count, so an unset count reads as
     * 0, never null.
     */
    public long like_count;
    public long suggest_count;
    /**
     * Weather readings are strings too, so units and blanks are not checked here.
     */
    public String weather;
    public String temperature;
    public String humidity;
    public String rainfall;
    public String wind_speed;
    public String observe_date;
    public String observation_name;
    public String video_url;
    public String sound_url;
    public String habitat_code;
    public String habitat_name;
    public String area_status;              // 안심지역 노출여부(Y/N)
    public String area_option_status;       // 공개 여부(공개/마스킹/비공개)
    public String area_option_text;         // 마스킹 시 지역명
    public long comment_count;              // 댓글 개수
}
