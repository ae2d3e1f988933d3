/*
 * Wraps the app's default SharedPreferences so screens can store and read single strings under
 * fixed keys. These cover a profile (mobile, name, taluka, village, token, office), two pairs of
 * coordinates, and fifteen numbered slots each for latitude, longitude and office. Every setter
 * opens its own editor, writes one key and commits it at once. Every getter returns the stored
 * string, or "" when the key is absent. All instances read the same default preferences file, so a
 * value set through one Session is seen by any other, and it persists across restarts.
 */
package com.nordero.amsnagar;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class Session {

    /**
     * Holds the default preferences of the context's package. Every method reads or writes through
     * this one object.
     */
    private SharedPreferences prefs;

    /**
     * Any Context works, whether an activity or the application, since both lead to the same
     * default preferences file.
     */
    public Session(Context cntx) {
        prefs = PreferenceManager.getDefaultSharedPreferences(cntx);
    }

    // to store the mobile number
    public void setMobile(String username) {
        // commit writes to disk synchronously on the calling thread, so a getter called right
        // afterwards sees the value. Calling several setters in a row costs one disk write each.
        prefs.edit().putString("mobile", username).commit();
    }
    /**
     * The parameter name has no effect. Each setter stores whatever string it is passed,
     * unchanged. Passing null removes the key, so the matching getter then returns "".
     */
    public void setTaluka(String username) {
        prefs.edit().putString("taluka", username).commit();
    }
    public void setVillage(String username) {
        prefs.edit().putString("village", username).commit();
    }
    /**
     * The token is kept exactly as given under the key "token", and getToken returns "" until it
     * is set.
     */
    public void setToken(String username) {
        prefs.edit().putString("token", username).commit();
    }
    /**
     * "lat" and "longi" are written by separate commits. A reader that runs between setLat and
     * setLongi therefore sees the new latitude with the old longitude.
     */
    public void setLat(String username) {
        prefs.edit().putString("lat", username).commit();
    }
    public void setLongi(String username) {
        prefs.edit().putString("longi", username).commit();
    }
    /**
     * The current pair has its own keys, "latCurrent" and "longiCurrent". Setting it leaves "lat"
     * and "longi" untouched.
     */
    public void setLatCurrent(String username) {
        prefs.edit().putString("latCurrent", username).commit();
    }
    public void setLongiCurrent(String username) {
        prefs.edit().putString("longiCurrent", username).commit();
    }
    /**
     * Stored under "name". Like every setter here, it replaces any earlier value outright.
     */
    public void setName(String username) {
        prefs.edit().putString("name", username).commit();
    }
    /**
     * Stored under "officeId", not "office". getOffice reads the same key, while setOffice1 to
     * setOffice15 use other keys.
     */
    public void setOffice(String username) {
        prefs.edit().putString("officeId", username).commit();
    }
    /**
     * Slots 1 to 15 are fifteen independent keys, "lat1" to "lat15", and there is no slot 0 or 16.
     * Nothing here ties slot n to the same slot of the longitude or office lists, so callers must
     * keep them aligned themselves.
     */
    public void setLat1(String username) {
        prefs.edit().putString("lat1", username).commit();
    }
    public void setLat2(String username) {
        prefs.edit().putString("lat2", username).commit();
    }
    public void setLat3(String username) {
        prefs.edit().putString("lat3", username).commit();
    }
    public void setLat4(String username) {
        prefs.edit().putString("lat4", username).commit();
    }
    public void setLat5(String username) {
        prefs.edit().putString("lat5", username).commit();
    }
    public void setLat6(String username) {
        prefs.edit().putString("lat6", username).commit();
    }
    public void setLat7(String username) {
        prefs.edit().putString("lat7", username).commit();
    }
    public void setLat8(String username) {
        prefs.edit().putString("lat8", username).commit();
    }
    public void setLat9(String username) {
        prefs.edit().putString("lat9", username).commit();
    }
    public void setLat10(String username) {
        prefs.edit().putString("lat10", username).commit();
    }
    public void setLat11(String username) {
        prefs.edit().putString("lat11", username).commit();
    }
    public void setLat12(String username) {
        prefs.edit().putString("lat12", username).commit();
    }
    public void setLat13(String username) {
        prefs.edit().putString("lat13", username).commit();
    }
    public void setLat14(String username) {
        prefs.edit().putString("lat14", username).commit();
    }
    public void setLat15(String username) {
        prefs.edit().putString("lat15", username).commit();
    }


    /**
     * Longitude slots use the short prefix "lon", unlike the single value above, which is stored
     * under "longi".
     */
    public void setLon1(String username) {
        prefs.edit().putString("lon1", username).commit();
    }
    public void setLon2(String username) {
        prefs.edit().putString("lon2", username).commit();
    }
    public void setLon3(String username) {
        prefs.edit().putString("lon3", username).commit();
    }
    public void setLon4(String username) {
        prefs.edit().putString("lon4", username).commit();
    }
    public void setLon5(String username) {
        prefs.edit().putString("lon5", username).commit();
    }
    public void setLon6(String username) {
        prefs.edit().putString("lon6", username).commit();
    }
    public void setLon7(String username) {
        prefs.edit().putString("lon7", username).commit();
    }
    public void setLon8(String username) {
        prefs.edit().putString("lon8", username).commit();
    }
    public void setLon9(String username) {
        prefs.edit().putString("lon9", username).commit();
    }
    public void setLon10(String username) {
        prefs.edit().putString("lon10", username).commit();
    }
    public void setLon11(String username) {
        prefs.edit().putString("lon11", username).commit();
    }
    public void setLon12(String username) {
        prefs.edit().putString("lon12", username).commit();
    }
    public void setLon13(String username) {
        prefs.edit().putString("lon13", username).commit();
    }
    public void setLon14(String username) {
        prefs.edit().putString("lon14", username).commit();
    }
    public void setLon15(String username) {
        prefs.edit().putString("lon15", username).commit();
    }


    /**
     * Office slots are stored as "off1" to "off15", apart from "officeId" and "currentOffice".
     */
    public void setOffice1(String username) {
        prefs.edit().putString("off1", username).commit();
    }
    public void setOffice2(String username) {
        prefs.edit().putString("off2", username).commit();
    }
    public void setOffice3(String username) {
        prefs.edit().putString("off3", username).commit();
    }
    public void setOffice4(String username) {
        prefs.edit().putString("off4", username).commit();
    }
    public void setOffice5(String username) {
        prefs.edit().putString("off5", username).commit();
    }
    public void setOffice6(String username) {
        prefs.edit().putString("off6", username).commit();
    }
    public void setOffice7(String username) {
        prefs.edit().putString("off7", username).commit();
    }
    public void setOffice8(String username) {
        prefs.edit().putString("off8", username).commit();
    }
    public void setOffice9(String username) {
        prefs.edit().putString("off9", username).commit();
    }
    public void setOffice10(String username) {
        prefs.edit().putString("off10", username).commit();
    }
    public void setOffice11(String username) {
        prefs.edit().putString("off11", username).commit();
    }
    public void setOffice12(String username) {
        prefs.edit().putString("off12", username).commit();
    }
    public void setOffice13(String username) {
        prefs.edit().putString("off13", username).commit();
    }
    public void setOffice14(String username) {
        prefs.edit().putString("off14", username).commit();
    }
    public void setOffice15(String username) {
        prefs.edit().putString("off15", username).commit();
    }
    /**
     * "currentOffice" is one more separate key. Setting it changes no numbered office slot.
     */
    public void setCurrentOffice(String username) {
        prefs.edit().putString("currentOffice", username).commit();
    }

    // to get Latitude

public String getLat() {
        // Every getter passes "" as the default, so a missing key and a stored empty string read
        // the same. getString would throw ClassCastException only if a non-string value had been
        // put under the key, and no setter here does that.
        String strusername = prefs.getString("lat", "");
        return strusername;
    }


    public String getLongi() {
        String strusername = prefs.getString("longi", "");
        return strusername;
    }
    /**
     * Returns "" until setLatCurrent has run, independently of getLat.
     */
    public String getLatCurrent() {
        String strusername = prefs.getString("latCurrent", "");
        return strusername;
    }
    /**
     * Pairs with getLatCurrent, but the two are read separately, so one can hold a value while the
     * other still returns "".
     */
    public String getLongiCurrent() {
        String strusername = prefs.getString("longiCurrent", "");
        return strusername;
    }
    /**
     * Returns the token exactly as stored. A result of "" means it was never set or was removed by
     * passing null.
     */
    public String getToken() {
        String strusername = prefs.getString("token", "");
        return strusername;
    }
    public String getOffice() {
        String strusername = prefs.getString("officeId", "");
        return strusername;
    }
    /**
     * Returns the number saved by setMobile, or "" before that. The offline screen sends this
     * value with its upload.
     */
    public String getMobile() {
        String strusername = prefs.getString("mobile", "");
        return strusername;
    }
    public String getName() {
        String strusername = prefs.getString("name", "");
        return strusername;
    }
    public String getTaluka() {
        String strusername = prefs.getString("taluka", "");
        return strusername;
    }
    public String getVillage() {
        String strusername = prefs.getString("village", "");
        return strusername;
    }

    /**
     * Each numbered getter reads the key of the same number that its setter writes, so getLat1
     * reads "lat1".
     */
    public String getLat1() {
        String strusername = prefs.getString("lat1", "");
        return strusername;
    }
    public String getLat2() {
        String strusername = prefs.getString("lat2", "");
        return strusername;
    }
    public String getLat3() {
        String strusername = prefs.getString("lat3", "");
        return strusername;
    }
    public String getLat4() {
        String strusername = prefs.getString("lat4", "");
        return strusername;
    }
    public String getLat5() {
        String strusername = prefs.getString("lat5", "");
        return strusername;
    }
    public String getLat6() {
        String strusername = prefs.getString("lat6", "");
        return strusername;
    }
    public String getLat7() {
        String strusername = prefs.getString("lat7", "");
        return strusername;
    }
    public String getLat8() {
        String strusername = prefs.getString("lat8", "");
        return strusername;
    }
    public String getLat9() {
        String strusername = prefs.getString("lat9", "");
        return strusername;
    }
    public String getLat10() {
        String strusername = prefs.getString("lat10", "");
        return strusername;
    }
    public String getLat11() {
        String strusername = prefs.getString("lat11", "");
        return strusername;
    }
    public String getLat12() {
        String strusername = prefs.getString("lat12", "");
        return strusername;
    }
    public String getLat13() {
        String strusername = prefs.getString("lat13", "");
        return strusername;
    }
    public String getLat14() {
        String strusername = prefs.getString("lat14", "");
        return strusername;
    }
    public String getLat15() {
        String strusername = prefs.getString("lat15", "");
        return strusername;
    }

    /**
     * These read "lon1" to "lon15", the keys written by setLon1 to setLon15.
     */
    public String getLon1() {
        String strusername = prefs.getString("lon1", "");
        return strusername;
    }
    public String getLon2() {
        String strusername = prefs.getString("lon2", "");
        return strusername;
    }
    public String getLon3() {
        String strusername = prefs.getString("lon3", "");
        return strusername;
    }
    public String getLon4() {
        String strusername = prefs.getString("lon4", "");
        return strusername;
    }
    public String getLon5() {
        String strusername = prefs.getString("lon5", "");
        return strusername;
    }
    public String getLon6() {
        String strusername = prefs.getString("lon6", "");
        return strusername;
    }
    public String getLon7() {
        String strusername = prefs.getString("lon7", "");
        return strusername;
    }
    public String getLon8() {
        String strusername = prefs.getString("lon8", "");
        return strusername;
    }
    public String getLon9() {
        String strusername = prefs.getString("lon9", "");
        return strusername;
    }
    public String getLon10() {
        String strusername = prefs.getString("lon10", "");
        return strusername;
    }
    public String getLon11() {
        String strusername = prefs.getString("lon11", "");
        return strusername;
    }
    public String getLon12() {
        String strusername = prefs.getString("lon12", "");
        return strusername;
    }
    public String getLon13() {
        String strusername = prefs.getString("lon13", "");
        return strusername;
    }
    public String getLon14() {
        String strusername = prefs.getString("lon14", "");
        return strusername;
    }
    public String getLon15() {
        String strusername = prefs.getString("lon15", "");
        return strusername;
    }


    /**
     * These read "off1" to "off15", and an unset slot reads as "".
     */
    public String getOffice1() {
        String strusername = prefs.getString("off1", "");
        return strusername;
    }
    public String getOffice2() {
        String strusername = prefs.getString("off2", "");
        return strusername;
    }
    public String getOffice3() {
        String strusername = prefs.getString("off3", "");
        return strusername;
    }
    public String getOffice4() {
        String strusername = prefs.getString("off4", "");
        return strusername;
    }
    public String getOffice5() {
        String strusername = prefs.getString("off5", "");
        return strusername;
    }
    public String getOffice6() {
        String strusername = prefs.getString("off6", "");
        return strusername;
    }
    public String getOffice7() {
        String strusername = prefs.getString("off7", "");
        return strusername;
    }
    public String getOffice8() {
        String strusername = prefs.getString("off8", "");
        return strusername;
    }
    public String getOffice9() {
        String strusername = prefs.getString("off9", "");
        return strusername;
    }
    public String getOffice10() {
        String strusername = prefs.getString("off10", "");
        return strusername;
    }
    public String getOffice11() {
        String strusername = prefs.getString("off11", "");
        return strusername;
    }
    public String getOffice12() {
        String strusername = prefs.getString("off12", "");
        return strusername;
    }
    public String getOffice13() {
        String strusername = prefs.getString("off13", "");
        return strusername;
    }
    public String getOffice14() {
        String strusername = prefs.getString("off14", "");
        return strusername;
    }
    public String getOffice15() {
        String strusername = prefs.getString("off15", "");
        return strusername;
    }
    /**
     * Reads "currentOffice", which is separate from the "officeId" key that getOffice reads.
     */
    public String getCurrentOffice() {
        String strusername = prefs.getString("currentOffice", "");
        return strusername;
    }


}
