/*
 * Holds one mutable NavInfo reference, set in the constructor and replaceable through the setter,
 * and prints it inside its toString output.
 */
package cn.com.bravimex.bokuhk.ui.provider;

import cn.com.bravimex.bokuhk.logic.model.bean.NavInfo;

public class EvenSaveProductCategoryData {

    private NavInfo navInfo;

    public EvenSaveProductCategoryData(NavInfo navInfo) {
        this.navInfo = navInfo;
    }

    public NavInfo getNavInfo() {
        return navInfo;
    }

    public void setNavInfo(NavInfo navInfo) {
        this.navInfo = navInfo;
    }

    @Override
    public String toString() {
        return "EvenSaveProductCategoryData{" +
                "navInfo=" + navInfo +
                '}';
    }
}
