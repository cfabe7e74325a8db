/*
 * Models one region node for the picker: a code, a name and child regions. getCityList returns the
 * children, so one type serves provinces, cities and districts, and getPickerViewText shows
 * areaName.
 */
package store.zootopia.app.bean;

import com.contrarywind.interfaces.IPickerViewData;

import java.util.List;

public class JsonBean implements IPickerViewData {


    /**
     * areaId : 110000
     * areaName : 北京市
     */

    private String areaId;
    private String areaName;
    private List<JsonBean> cities;

    public String getCode() {
        return  areaId;
    }
    public String getName() {
        return areaName;
    }

    public void setName(String name) {
        this.areaName = name;
    }


    public List<JsonBean> getCityList() {
        return cities;
    }

    public void setCityList(List<JsonBean> cities) {
        this.cities = cities;
    }

    @Override
    public String getPickerViewText() {
        return areaName;
    }


}
