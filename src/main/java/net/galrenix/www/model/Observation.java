/*
 * Carries one observation record as plain strings: identifiers, taxonomy codes and names from
 * order down to species, place and coordinates, weather readings, habitat, text, counters, and
 * image or video URLs. Every field has a getter that returns the stored value unchanged and a
 * setter that stores its argument without checks, so fields left unset read as null. No field is
 * parsed or converted here, so numbers, dates and lists arrive and leave in whatever string form
 * the caller supplied.
 */
package net.galrenix.www.model;

public class Observation {
    /**
     * Fields are package-private, so other classes in this package can read and set them directly.
     * The accessors add no logic beyond that.
     */
    String observation_seq;     // 관찰 관찰 시퀀스
    String user_seq;            // 관찰 사용자 시퀀스
    String biology_seq;         // 가이드북 관찰 시퀀스
    String observation_name;    // 관찰명
    // ----------------------------------------------- 분류체계
    String order_code;          // 목 코드
    /**
     * Each code field is paired with a name field at the same rank. The class does not keep the
     * two consistent, so setting one leaves the other as it was.
     */
    String order_name;          // 목 이름
    String family_code;         // 과 코드
    String family_name;         // 과 이름
    String genus_code;          // 속 코드
    String genus_name;          // 속 이름
    String species_code;        // 종 코드
    String species_name;        // 종 이름
    String etc_code;            // 기타 코드
    String etc_name;            // 기타 이름
    String ref_url;             // 관련 링크
    String area_option_status;  // 장소 옵션
    String area_option_text;    // 장소 기타 내용
    String crop_photo_url;      // 크롭된 이미지 URL
    String video_url;           // 동영상 URL
    // ----------------------------------------------- 날짜 & 위치
    String observe_date;        // 관찰 일자
    String area_status;         // 장소 종류
    String address;             // 주소
    /**
     * Coordinates are kept as text. Callers that need numbers must parse them and handle null or
     * malformed values themselves.
     */
    String latitude;            // 위도
    String longitude;           // 경도
    String altitude;            // 고도
    // ----------------------------------------------- 관찰정보
    String weather;             // 기상 정보
    /**
     * The weather readings carry no unit in this class; whatever units the supplied string used
     * are kept as is.
     */
    String temperature;         // 온도 정보
    String rainfall;            // 강수 정보
    String humidity;            // 습도 정보
    String wind_speed;          // 풍속 정보
    String habitat_code;        // 서식지 분류 코드
    String habitat_name;        // 서식지 분류 이름
    String content;             //관찰 내용
    /**
     * Counts are strings too, so incrementing one means parsing, adding and writing back through
     * the setter.
     */
    String like_count;          // 좋아요 수
    String comment_count;       // 댓글 수
    String suggest_count;       // 추천 수
    String reg_date;            // 등록 일자
    String reg_name;            // 등록자
    String user_photo_url;      // 등록자 프로필 이미지
    /**
     * Although described as lists, both photo fields are single strings here. Splitting them into
     * items is left to the caller.
     */
    String res_photos_url;      // 이미지 목록 - 배열
    String crop_photos_url;     //크롭이미지 목록 - 배열


    public String getObservation_seq() {
        return observation_seq;
    }

    public String getUser_seq() {
        return user_seq;
    }


    public String getBiology_seq() {
        return biology_seq;
    }


    public String getObservation_name() {
        return observation_name;
    }


    public String getOrder_code() {
        return order_code;
    }


    public String getOrder_name() {
        return order_name;
    }


    public String getFamily_code() {
        return family_code;
    }


    public String getFamily_name() {
        return family_name;
    }


    public String getGenus_code() {
        return genus_code;
    }


    public String getGenus_name() {
        return genus_name;
    }


    /**
     * Nothing requires lower ranks to be set when higher ones are, so getSpecies_code can return
     * null while getOrder_code has a value.
     */
    public String getSpecies_code() {
        return species_code;
    }


    public String getSpecies_name() {
        return species_name;
    }


    public String getEtc_code() {
        return etc_code;
    }


    public String getEtc_name() {
        return etc_name;
    }


    public String getRef_url() {
        return ref_url;
    }


    public String getArea_option_status() {
        return area_option_status;
    }


    public String getArea_option_text() {
        return area_option_text;
    }


    public String getCrop_photo_url() {
        return crop_photo_url;
    }


    public String getVideo_url() {
        return video_url;
    }


    /**
     * The date comes back exactly as set; this class imposes no date format.
     */
    public String getObserve_date() {
        return observe_date;
    }


    public String getArea_status() {
        return area_status;
    }


    public String getAddress() {
        return address;
    }


    public String getLatitude() {
        return latitude;
    }


    public String getLongitude() {
        return longitude;
    }


    public String getAltitude() {
        return altitude;
    }


    public String getWeather() {
        return weather;
    }


    public String getTemperature() {
        return temperature;
    }


    public String getRainfall() {
        return rainfall;
    }


    public String getHumidity() {
        return humidity;
    }


    public String getWind_speed() {
        return wind_speed;
    }


    public String getHabitat_code() {
        return habitat_code;
    }


    public String getHabitat_name() {
        return habitat_name;
    }


    public String getContent() {
        return content;
    }


    public String getLike_count() {
        return like_count;
    }


    public String getComment_count() {
        return comment_count;
    }


    public String getSuggest_count() {
        return suggest_count;
    }


    public String getReg_date() {
        return reg_date;
    }


    public String getReg_name() {
        return reg_name;
    }


    public String getUser_photo_url() {
        return user_photo_url;
    }


    /**
     * Returns the whole stored string even if it holds several URLs; see the field note on
     * splitting.
     */
    public String getRes_photos_url() {
        return res_photos_url;
    }

    public String getCrop_photos_url() {
        return crop_photos_url;
    }

    /**
     * Each setter overwrites its field, and passing null clears it.
     */
    public void setObservation_seq(String observation_seq) {
        this.observation_seq = observation_seq;
    }

    public void setUser_seq(String user_seq) {
        this.user_seq = user_seq;
    }

    public void setBiology_seq(String biology_seq) {
        this.biology_seq = biology_seq;
    }

    public void setObservation_name(String observation_name) {
        this.observation_name = observation_name;
    }

    public void setOrder_code(String order_code) {
        this.order_code = order_code;
    }

    public void setOrder_name(String order_name) {
        this.order_name = order_name;
    }

    public void setFamily_code(String family_code) {
        this.family_code = family_code;
    }

    public void setFamily_name(String family_name) {
        this.family_name = family_name;
    }

    public void setGenus_code(String genus_code) {
        this.genus_code = genus_code;
    }

    public void setGenus_name(String genus_name) {
        this.genus_name = genus_name;
    }

    public void setSpecies_code(String species_code) {
        this.species_code = species_code;
    }

    public void setSpecies_name(String species_name) {
        this.species_name = species_name;
    }

    public void setEtc_code(String etc_code) {
        this.etc_code = etc_code;
    }

    public void setEtc_name(String etc_name) {
        this.etc_name = etc_name;
    }

    public void setRef_url(String ref_url) {
        this.ref_url = ref_url;
    }

    public void setArea_option_status(String area_option_status) {
        this.area_option_status = area_option_status;
    }

    public void setArea_option_text(String area_option_text) {
        this.area_option_text = area_option_text;
    }

    /**
     * crop_photo_url and crop_photos_url are separate fields, so setting one does not update the
     * other.
     */
    public void setCrop_photo_url(String crop_photo_url) {
        this.crop_photo_url = crop_photo_url;
    }

    public void setVideo_url(String video_url) {
        this.video_url = video_url;
    }

    public void setObserve_date(String observe_date) {
        this.observe_date = observe_date;
    }

    public void setArea_status(String area_status) {
        this.area_status = area_status;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * Any string is accepted, including an empty or non-numeric one; nothing in this class
     * validates coordinates.
     */
    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setAltitude(String altitude) {
        this.altitude = altitude;
    }

    public void setWeather(String weather) {
        this.weather = weather;
    }

    public void setTemperature(String temperature) {
        this.temperature = temperature;
    }

    public void setRainfall(String rainfall) {
        this.rainfall = rainfall;
    }

    public void setHumidity(String humidity) {
        this.humidity = humidity;
    }

    public void setWind_speed(String wind_speed) {
        this.wind_speed = wind_speed;
    }

    public void setHabitat_code(String habitat_code) {
        this.habitat_code = habitat_code;
    }

    public void setHabitat_name(String habitat_name) {
        this.habitat_name = habitat_name;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Counter setters take strings, so a caller adding 1 to "4" must parse it first and store "5"
     * back.
     */
    public void setLike_count(String like_count) {
        this.like_count = like_count;
    }

    public void setComment_count(String comment_count) {
        this.comment_count = comment_count;
    }

    public void setSuggest_count(String suggest_count) {
        this.suggest_count = suggest_count;
    }

    public void setReg_date(String reg_date) {
        this.reg_date = reg_date;
    }

    public void setReg_name(String reg_name) {
        this.reg_name = reg_name;
    }

    public void setUser_photo_url(String user_photo_url) {
        this.user_photo_url = user_photo_url;
    }

    public void setRes_photos_url(String res_photos_url) {
        this.res_photos_url = res_photos_url;
    }

    /**
     * Like the other setters, this returns nothing, so calls cannot be chained the way
     * OrderDialog's setters can.
     */
    public void setCrop_photos_url(String crop_photos_url) {
        this.crop_photos_url = crop_photos_url;
    }
}
