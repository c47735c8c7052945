package cn.com.bravimex.bokuhk.logic.model.bean;

import java.util.List;

/**
 * One row of topic words on the choose-topic screen.
 */
public class ChooseTopic {
    /**
     * Null until setList is called.
     */
    private List<String> list;

    public List<String> getList() {
        return list;
    }

    public void setList(List<String> list) {
        this.list = list;
    }
}
