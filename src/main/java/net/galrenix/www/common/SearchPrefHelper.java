/*
 * Keeps per-screen search filters in the VolatilePreference store, under keys made of a screen
 * flag plus a suffix. "Order" and "Habitats" hold lists of "t"/"f" strings, "Etc" holds a JSON
 * string of region, media, name and date fields, and "_searchStr", "_matchCase" and "_search" hold
 * single values. The list and JSON getters rebuild defaults through the reset methods when they
 * read back empty. Flags ending in "O" get observation fields and flags ending in "M" get mission
 * fields. isSearchValid reads all of these to decide whether a search string, a list entry past
 * index 0 or an Etc field is set.
 */
package net.galrenix.www.common;

import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchPrefHelper {
    /**
     * Used as key prefixes; the final letter, "O" or "M", selects observation or mission branches
     * throughout this class.
     */
    public static String SEARCH_FLAG_MAIN_OBSERVATION = "mainO";
    public static String SEARCH_FLAG_PEOPLE_OBSERVATION = "peopleO";
    public static String SEARCH_FLAG_MYPAGE_OBSERVATION = "mypageO";
    public static String SEARCH_FLAG_MISSION_DETAIL_OBSERVATION = "missionDetailO";
    public static String SEARCH_FLAG_MISSION_USER_DETAIL_OBSERVATION = "missionUserDetailO";

    public static String SEARCH_FLAG_MAIN_MISSION = "mainM";
    public static String SEARCH_FLAG_PEOPLE_MISSION = "peopleM";
    public static String SEARCH_FLAG_MYPAGE_MISSION = "mypageM";
    public static String SEARCH_FLAG_MISSION_DETAIL_MISSION = "missionDetailM";

    /**
     * Kind codes for remove; TYPE_ALL matches no branch there, so remove does nothing with it.
     */
    public static int TYPE_ALL = 0;
    public static int TYPE_ORDER = 1;
    public static int TYPE_HABITATS = 2;
    public static int TYPE_ETC = 3;
    public static int TYPE_SEARCH_STR = 4;
    public static int TYPE_MATCH_CASE = 5;
    public static int TYPE_SEARCH_ACTIVATED = 6;

    public static void setSearchActivated(String type, boolean isTrue) {
        VolatilePreference.on().put(type + "_search", isTrue);
    }

    public static boolean isSearchActivated(String type) {
        // If the stored flag can't be read, reset it
        try {
            // The value read here is discarded; this read only probes whether reading throws, and
            // the answer comes from the second read at the end.
            boolean isActivated = VolatilePreference.on().getValue(type + "_search", false);
        }catch (Exception e) {
            e.printStackTrace();

            // preference 초기화
            SearchPrefHelper.remove(type, TYPE_SEARCH_ACTIVATED);
            SearchPrefHelper.setSearchActivated(type, false);
        }

        return VolatilePreference.on().getValue(type + "_search", false);
    }

    public static ArrayList<String> getOrder(String type) {
        // The clone gives the caller its own list, so edits reach the store only through setOrder;
        // an empty list triggers resetOrder and a re-read, so callers normally get 16 entries.
        ArrayList<String> TFvalues = (ArrayList<String>)VolatilePreference.on().getArray(type + "Order").clone();
        if(TFvalues.size() == 0){
            resetOrder(type);
            TFvalues = (ArrayList<String>)VolatilePreference.on().getArray(type + "Order").clone();
        }
        return TFvalues;
    }

    public static void setOrder(String type, ArrayList<String> TFvalues) {
        VolatilePreference.on().putArray(type + "Order", TFvalues);
    }

    /**
     * This "SelectedCode" key is written here but neither removeAll nor remove clears it.
     */
    public static void setOrderSelectedCode(String type, ArrayList<String> orderSelectedCode) {
        VolatilePreference.on().putArray(type + "SelectedCode", orderSelectedCode);
    }

    public static ArrayList<String> getHabitats(String type) {
        // Same clone-and-refill pattern as getOrder, with resetHabitats giving 12 entries.
        ArrayList<String> TFvalues = (ArrayList<String>)VolatilePreference.on().getArray(type + "Habitats").clone();
        if(TFvalues.size() == 0){
            resetHabitats(type);
            TFvalues = (ArrayList<String>)VolatilePreference.on().getArray(type + "Habitats").clone();
        }
        return TFvalues;
    }

    public static void setHabitats(String type, ArrayList<String> TFvalues) {
        VolatilePreference.on().putArray(type + "Habitats", TFvalues);
    }

    public static JSONObject getEtc(String type) {
        try {
            // A missing key reads as "{}", which parses to an empty object and so also triggers
            // resetEtc.
            String etcJsonStr = VolatilePreference.on().getValue(type + "Etc", "{}");
            JSONObject jsonObject = new JSONObject(etcJsonStr);

            if(jsonObject.length() ==0){
                resetEtc(type);
                etcJsonStr = VolatilePreference.on().getValue(type + "Etc", "{}");
                jsonObject = new JSONObject(etcJsonStr);
            }

            return jsonObject;

        } catch (Exception e) {
            // A stored string that fails to parse ends here: an empty object is returned and
            // nothing is rewritten, which is why callers test length() == 0 and call resetEtc
            // themselves.
            e.printStackTrace();
            return new JSONObject();
        }
    }

    public static void setEtc(String type, JSONObject object) {
        // Stored as a JSON string, so getEtc must parse it back.
        VolatilePreference.on().put(type + "Etc", object.toString());
    }

    public static String getSearchStr(String type) {
        return VolatilePreference.on().getValue(type + "_searchStr", "");
    }

    public static void setSearchStr(String type, String searchStr) {
        VolatilePreference.on().put(type + "_searchStr", searchStr);
    }

    public static String getMatchCase(String type) {
        return VolatilePreference.on().getValue(type + "_matchCase", "");
    }

    public static void setMatchCase(String type, String matchCase) {
        VolatilePreference.on().put(type + "_matchCase", matchCase);
    }

    /**
     * Habitats are kept for flags ending in "M", and the "_search" and "SelectedCode" keys are
     * left untouched.
     */
    public static void removeAll(String type) {
        VolatilePreference.on().removePreference(type + "Order");
        if (!type.endsWith("M"))
            VolatilePreference.on().removePreference(type + "Habitats");

        VolatilePreference.on().removePreference(type + "Etc");
        VolatilePreference.on().removePreference(type + "_searchStr");
        VolatilePreference.on().removePreference(type + "_matchCase");
    }

    /**
     * Only one key is removed per call; an unknown kind such as TYPE_ALL removes nothing.
     */
    public static void remove(String type, int kind) {
        if (kind == TYPE_ORDER)
            VolatilePreference.on().removePreference(type + "Order");
        else if (kind == TYPE_HABITATS)
            VolatilePreference.on().removePreference(type + "Habitats");
        else if (kind == TYPE_ETC)
            VolatilePreference.on().removePreference(type + "Etc");
        else if (kind == TYPE_SEARCH_STR)
            VolatilePreference.on().removePreference(type + "_searchStr");
        else if (kind == TYPE_MATCH_CASE)
            VolatilePreference.on().removePreference(type + "_matchCase");
        else if (kind == TYPE_SEARCH_ACTIVATED)
            VolatilePreference.on().removePreference(type + "_search");
    }

    /**
     * Clears first, then writes the same defaults as resetOrder, resetHabitats and resetEtc plus
     * an inactive search flag; the four places must be kept in step when defaults change.
     */
    public static void resetAll(String type) {
        try {
            removeAll(type);

            ArrayList<String> orders = new ArrayList<>();
            // 16 entries with only index 0 "t", which updateOrderValue and isSearchValid treat as
            // the "all" entry.
            for (int i = 0; i < 16; i++) {
                if (i == 0)
                    orders.add("t");
                else
                    orders.add("f");
            }
            SearchPrefHelper.setOrder(type, orders);

            ArrayList<String> habitats = new ArrayList<>();
            // 12 entries, again with only index 0 "t".
            for (int i = 0; i < 12; i++) {
                if (i == 0)
                    habitats.add("t");
                else
                    habitats.add("f");
            }
            SearchPrefHelper.setHabitats(type, habitats);

            // 14 region keys; only the first, 전국, starts at "1", and the validity checks skip it,
            // so the default counts as no region filter.
            JSONObject object = new JSONObject();
            object.put("전국", "1");
            object.put("서울", "0");
            object.put("부산", "0");
            object.put("대구", "0");
            object.put("인천", "0");
            object.put("대전", "0");
            object.put("광주", "0");
            object.put("울산", "0");
            object.put("경기", "0");
            object.put("강원", "0");
            object.put("충청", "0");
            object.put("전라", "0");
            object.put("경상", "0");
            object.put("제주", "0");
            // The "내 주변" key exists only for observation flags and starts empty; any non-empty
            // value makes isValidSearchObservationEtc return true.
            if (type.endsWith("O"))
                object.put("내 주변", "");

            // Only "mainO" starts with all three media; every other flag starts with an empty
            // media_type, matching the opposite tests in isValidSearchObservationEtc.
            if (type.equals("mainO"))
                object.put("media_type", "photo,video,sound");
            else
                object.put("media_type", "");

            object.put("htName", "1");
            object.put("hnName", "0");
            object.put("hyName", "0");

            // Observation flags get twelve empty date fields, filled by updateEtcTimeValue;
            // mission flags get only 년 and 월.
            if (type.endsWith("O")) {
                object.put("osy", "");
                object.put("osm", "");
                object.put("osd", "");
                object.put("oey", "");
                object.put("oem", "");
                object.put("oed", "");
                object.put("rsy", "");
                object.put("rsm", "");
                object.put("rsd", "");
                object.put("rey", "");
                object.put("rem", "");
                object.put("red", "");
            } else {
                object.put("년", "");
                object.put("월", "");
            }
            SearchPrefHelper.setEtc(type, object);

            SearchPrefHelper.setSearchActivated(type, false);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the same list it stored, so callers can edit it and write it back with setOrder.
     */
    public static ArrayList<String> resetOrder(String type){
        SearchPrefHelper.remove(type, SearchPrefHelper.TYPE_ORDER);
        ArrayList<String> orders = new ArrayList<>();
        for (int i = 0; i < 16; i++) {
            if (i == 0)
                orders.add("t");
            else
                orders.add("f");
        }
        SearchPrefHelper.setOrder(type, orders);
        return orders;
    }

    public static void resetHabitats(String type){
        SearchPrefHelper.remove(type, SearchPrefHelper.TYPE_HABITATS);

        ArrayList<String> habitats = new ArrayList<>();
        for (int i = 0; i < 12; i++) {
            if (i == 0)
                habitats.add("t");
            else
                habitats.add("f");
        }
        SearchPrefHelper.setHabitats(type, habitats);
    }

    /**
     * Overwrites the Etc key without removing it first; on failure it returns an empty object and
     * stores nothing.
     */
    public static JSONObject resetEtc(String type) {
        try {
            JSONObject object = new JSONObject();
            object.put("전국", "1");
            object.put("서울", "0");
            object.put("부산", "0");
            object.put("대구", "0");
            object.put("인천", "0");
            object.put("대전", "0");
            object.put("광주", "0");
            object.put("울산", "0");
            object.put("경기", "0");
            object.put("강원", "0");
            object.put("충청", "0");
            object.put("전라", "0");
            object.put("경상", "0");
            object.put("제주", "0");
            if (type.endsWith("O"))
                object.put("내 주변", "");

            if (type.equals("mainO"))
                object.put("media_type", "photo,video,sound");
            else
                object.put("media_type", "");

            object.put("htName", "1");
            object.put("hnName", "0");
            object.put("hyName", "0");

            if (type.endsWith("O")) {
                object.put("osy", "");
                object.put("osm", "");
                object.put("osd", "");
                object.put("oey", "");
                object.put("oem", "");
                object.put("oed", "");
                object.put("rsy", "");
                object.put("rsm", "");
                object.put("rsd", "");
                object.put("rey", "");
                object.put("rem", "");
                object.put("red", "");
            } else {
                object.put("년", "");
                object.put("월", "");
            }
            SearchPrefHelper.setEtc(type, object);

            return object;

        } catch (Exception e) {
            e.printStackTrace();
            return new JSONObject();
        }
    }

    public static void updateOrderValue(String type, int pos, boolean isTrue) {
        ArrayList<String> orders = SearchPrefHelper.getOrder(type);

        if (orders.size() == 0) {
            orders = SearchPrefHelper.resetOrder(type);
        }

        // Position 0 is the "all" entry: choosing it restores the default 16 entries whatever
        // isTrue is.
        if(pos == 0) {
            // 전체
            orders = SearchPrefHelper.resetOrder(type);
        } else {
            // Any other position clears "all" and sets that entry; e.g. pos 3 with isTrue gives
            // "f","f","f","t",... A pos of 16 or more throws IndexOutOfBoundsException, which is
            // not caught, and unsetting the last "t" leaves all entries "f" rather than restoring
            // "all".
            orders.set(0, "f");
            orders.set(pos, isTrue ? "t" : "f");
        }

        SearchPrefHelper.setOrder(type, orders);
    }

    public static void updateEtcTimeValue(String type, String year, String month) {
        try {
            // 년과 월 선택한경우 해당 년/월로 기간 설정
            JSONObject etcObject = SearchPrefHelper.getEtc(type);
            if(etcObject.length() == 0){
                etcObject = SearchPrefHelper.resetEtc(type);
            }

            // String.valueOf turns a null year or month into "null"; the month is stored as given,
            // so "2" stays "2" while the start day is "01".
            String osy = String.valueOf(year);
            String osm = String.valueOf(month);
            String oey = String.valueOf(year);
            String oem = String.valueOf(month);
            // 해당 년/월의 날자는 항상 01로 시작 말자는 항상 31로 고정
            String oed = "31";

            etcObject.put("osy", osy);
            etcObject.put("osm", osm);
            etcObject.put("osd", "01");
            etcObject.put("oey", oey);
            etcObject.put("oem", oem);
            etcObject.put("oed", oed);

            SearchPrefHelper.setEtc(type, etcObject);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void updateEtcTimeValue(String type, String year) {
        try {
            JSONObject etcObject = SearchPrefHelper.getEtc(type);
            if(etcObject.length() == 0){
                etcObject = SearchPrefHelper.resetEtc(type);
            }

            // 년도만 선택한 경우 1월부터 해당 년도 12월까지로 기간 설정
            Calendar c = Calendar.getInstance();
            // A non-numeric year throws NumberFormatException, which the catch below swallows, so
            // nothing is stored.
            c.set(Calendar.YEAR, Integer.valueOf(year));
            c.set(Calendar.MONTH, 12);
            int lastDate = c.getActualMaximum(Calendar.DATE);
            // %02d pads the day to two digits, e.g. 9 becomes "09".
            String oed = String.format("%02d", lastDate);

            etcObject.put("osy", year);
            etcObject.put("osm", "01");
            etcObject.put("osd", "01");
            etcObject.put("oey", year);
            etcObject.put("oem", "12");
            etcObject.put("oed", oed);

            SearchPrefHelper.setEtc(type, etcObject);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean isSearchValid(String type) {
        // 검색어가 있으면 true
        boolean isSearch = !SearchPrefHelper.getSearchStr(type).equals("");
        if (isSearch)
            return true;

        // order 정보를 확인
        ArrayList<String> order = SearchPrefHelper.getOrder(type);
        // If index 0 ("all") is "t", the list is cleared and the loop stops; otherwise any later
        // "t" returns true. So the list ends empty only when "all" was selected.
        for (int i = 1; i < order.size(); i++)
            if (order.get(0).equals("t"))
                order.clear();
            else {
                if (order.get(i).equals("t"))
                    return true;
            }

        // For observation flags, habitats are checked only when order had "all" selected, by the
        // same loop.
        if (type.endsWith("O")) {
            if (order.size() == 0) {
                // 관찰의 경우에는 속성분류에서 해당 안됨이나 알 수 없음은 해당사항 없는 것 처럼 표현이 안되지만 결과가 나타나므로 habitat 영향을 받는다.
                order = SearchPrefHelper.getHabitats(type);
                for (int i = 1; i < order.size(); i++)
                    if (order.get(0).equals("t"))
                        order.clear();
                    else {
                        if (order.get(i).equals("t"))
                            return true;
                    }
            }
        }

        boolean isEtc = false;
        // Etc is consulted only when the last list checked had "all" selected; e.g. order
        // "f","f",... with no "t" leaves the list non-empty and the method returns false without
        // reading Etc.
        if (order.size() == 0) {
            if (type.endsWith("O"))
                isEtc = isValidSearchObservationEtc(type);
            else
                isEtc = isValidSearchMissionEtc(type);
        }

        // isSearch is always false by this point, so the result equals isEtc.
        if (isSearch || isEtc)
            return true;

        return false;
    }

    /**
     * Every key is guarded by has(), so missing keys count as unset. The first region key is not
     * checked, and the default "mainO" values give false.
     */
    public static boolean isValidSearchObservationEtc(String type) {
        try {
            JSONObject etc = SearchPrefHelper.getEtc(type);
            if (etc.has("서울") && etc.getString("서울").equals("1")) {
                return true;
            } else if (etc.has("부산") && etc.getString("부산").equals("1")) {
                return true;
            } else if (etc.has("대구") && etc.getString("대구").equals("1")) {
                return true;
            } else if (etc.has("인천") && etc.getString("인천").equals("1")) {
                return true;
            } else if (etc.has("대전") && etc.getString("대전").equals("1")) {
                return true;
            } else if (etc.has("광주") && etc.getString("광주").equals("1")) {
                return true;
            } else if (etc.has("울산") && etc.getString("울산").equals("1")) {
                return true;
            } else if (etc.has("경기") && etc.getString("경기").equals("1")) {
                return true;
            } else if (etc.has("강원") && etc.getString("강원").equals("1")) {
                return true;
            } else if (etc.has("충청") && etc.getString("충청").equals("1")) {
                return true;
            } else if (etc.has("전라") && etc.getString("전라").equals("1")) {
                return true;
            } else if (etc.has("경상") && etc.getString("경상").equals("1")) {
                return true;
            } else if (etc.has("제주") && etc.getString("제주").equals("1")) {
                return true;
            } else if (etc.has("내 주변") && etc.getString("내 주변").length() > 0) {
                return true;
            } else if (etc.has("media_type")) {
                String mediaType = etc.getString("media_type");
                if("mainO".equals(type)) {
                    if(!(mediaType.contains("photo") && mediaType.contains("video") && mediaType.contains("sound")))
                        return true;
                } else {
                    if (mediaType.contains("photo") || mediaType.contains("video") || mediaType.contains("sound")) {
                        return true;
                    }
                }
            }

            // htName is not checked, and any non-empty date field counts, e.g. osy set by
            // updateEtcTimeValue.
            if (etc.has("hnName") && etc.getString("hnName").equals("1")) {
                return true;
            } else if (etc.has("hyName") && etc.getString("hyName").equals("1")) {
                return true;
            } else if (etc.has("osy") && !etc.getString("osy").equals("")) {
                return true;
            } else if (etc.has("osm") && !etc.getString("osm").equals("")) {
                return true;
            } else if (etc.has("osd") && !etc.getString("osd").equals("")) {
                return true;
            } else if (etc.has("oey") && !etc.getString("oey").equals("")) {
                return true;
            } else if (etc.has("oem") && !etc.getString("oem").equals("")) {
                return true;
            } else if (etc.has("oed") && !etc.getString("oed").equals("")) {
                return true;
            } else if (etc.has("rsy") && !etc.getString("rsy").equals("")) {
                return true;
            } else if (etc.has("rsm") && !etc.getString("rsm").equals("")) {
                return true;
            } else if (etc.has("rsd") && !etc.getString("rsd").equals("")) {
                return true;
            } else if (etc.has("rey") && !etc.getString("rey").equals("")) {
                return true;
            } else if (etc.has("rem") && !etc.getString("rem").equals("")) {
                return true;
            } else if (etc.has("red") && !etc.getString("red").equals("")) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public static boolean isValidSearchMissionEtc(String type) {
        try {
            // No has() guards here: a missing key throws JSONException and the catch returns
            // false, e.g. when getEtc returned an empty object or when the stored object was built
            // for an observation flag.
            JSONObject etc = SearchPrefHelper.getEtc(type);
            if (etc.getString("서울").equals("1")) {
                return true;
            } else if (etc.getString("부산").equals("1")) {
                return true;
            } else if (etc.getString("대구").equals("1")) {
                return true;
            } else if (etc.getString("인천").equals("1")) {
                return true;
            } else if (etc.getString("대전").equals("1")) {
                return true;
            } else if (etc.getString("광주").equals("1")) {
                return true;
            } else if (etc.getString("울산").equals("1")) {
                return true;
            } else if (etc.getString("경기").equals("1")) {
                return true;
            } else if (etc.getString("강원").equals("1")) {
                return true;
            } else if (etc.getString("충청").equals("1")) {
                return true;
            } else if (etc.getString("전라").equals("1")) {
                return true;
            } else if (etc.getString("경상").equals("1")) {
                return true;
            } else if (etc.getString("제주").equals("1")) {
                return true;
            } else if (!etc.getString("년").equals("")) {
                return true;
            }else if (!etc.getString("월").equals("")) {
                return true;
            } else  {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
