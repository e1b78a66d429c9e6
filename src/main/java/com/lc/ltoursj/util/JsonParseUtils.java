/*
 * Parses the bundled region.json asset, read as text through Utils.getStringFromAssets, into
 * CityMod entries. The file must be an array of top-level entries, each with id, areaname and a
 * nested city array, whose entries hold a further city array. One method flattens the second level
 * into a single list; the other keeps all three levels in parallel lists. On a JSONException both
 * print the trace and return whatever was built up to that point.
 */
package com.lc.ltoursj.util;

import android.content.Context;

import com.lc.ltoursj.model.CityMod;
import com.lc.ltoursj.model.CityThreeLevelMod;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonParseUtils {

    /**
     * Only the second level is collected: top-level entries contribute their children, not
     * themselves, and third-level arrays are ignored.
     */
    public static ArrayList<CityMod> parseCityFromAsstes(Context context) {
        String JsonData = Utils.getStringFromAssets(context, "region.json");
        ArrayList<CityMod> cityModArrayList = new ArrayList<>();
        try {
            JSONArray data = new JSONArray(JsonData);
            for (int i = 0; i < data.length(); i++) {
                JSONObject jsonObject = data.optJSONObject(i);
                JSONArray cityArray = jsonObject.optJSONArray("city");
                for (int j = 0; j < cityArray.length(); j++) {
                    JSONObject cityObj = cityArray.getJSONObject(j);
                    CityMod cityMod = new CityMod();
                    cityMod.id = cityObj.optString("id");
                    cityMod.cityname = cityObj.optString("areaname");
                    cityModArrayList.add(cityMod);
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return cityModArrayList;
    }


    /**
     * Index alignment: firstLevel.get(i) owns secondLevel.get(i), and secondLevel.get(i).get(j)
     * owns thirdLevel.get(i).get(j), so a selection at positions i, j and k maps back by index.
     */
    public static CityThreeLevelMod parseCityThreeLevelFromAsstes(Context context) {

        String JsonData = Utils.getStringFromAssets(context, "region.json");
        CityThreeLevelMod cityThreddlevelMod = new CityThreeLevelMod();
        try {
            JSONArray data = new JSONArray(JsonData);
            for (int i = 0; i < data.length(); i++) {
                CityMod cityMod = new CityMod();
                JSONObject jsonObject = data.optJSONObject(i);
                cityMod.id=jsonObject.optString("id");
                cityMod.cityname = jsonObject.optString("areaname");
                cityThreddlevelMod.firstLevel.add(cityMod);

                // Fresh lists for each top-level entry, added to secondLevel and thirdLevel only
                // after all of its cities are read.
                ArrayList<CityMod> cityList = new ArrayList<>();
                ArrayList<ArrayList<CityMod>> cityquList = new ArrayList<>();
                JSONArray cityArray = jsonObject.optJSONArray("city");
                for (int j = 0; j < cityArray.length(); j++) {
                    JSONObject cityObj = cityArray.getJSONObject(j);
                    CityMod cityMod2 = new CityMod();
                    cityMod2.id=cityObj.optString("id");
                    cityMod2.cityname = cityObj.optString("areaname");
                    cityList.add(cityMod2);

                    ArrayList<CityMod> quList = new ArrayList<>();
                    JSONArray quArray = cityObj.optJSONArray("city");
                    // Example: an entry with two cities, the second without children, gives two
                    // entries in secondLevel.get(i) and two lists in thirdLevel.get(i), the second
                    // holding only the id 0 entry.
                    if(quArray.length()>0){
                        for(int k=0;k<quArray.length();k++){
                            JSONObject quObj = quArray.optJSONObject(k);
                            CityMod cityMod3 = new CityMod();
                            cityMod3.id=quObj.optString("id");
                            cityMod3.cityname = quObj.optString("areaname");
                            quList.add(cityMod3);
                        }
                    }else {
                        // placeholder entry so every city has at least one district
                        CityMod cityModnull = new CityMod();
                        cityModnull.id="0";
                        cityModnull.cityname = "";
                        quList.add(cityModnull);
                    }
                    cityquList.add(quList);
                }
                cityThreddlevelMod.secondLevel.add(cityList);
                cityThreddlevelMod.thirdLevel.add(cityquList);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return cityThreddlevelMod;
    }

}
