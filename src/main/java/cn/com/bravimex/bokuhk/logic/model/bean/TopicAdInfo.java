package cn.com.bravimex.bokuhk.logic.model.bean;

/**
 * One banner on the topic screen: its image, its caption and the column it opens.
 */
public class TopicAdInfo {
    private String imageUrl;
    private String intro;
    /**
     * The constructor does not set it, so it stays 0 until setColumnId is called.
     */
    private int columnId;

    public TopicAdInfo(String imageUrl, String intro) {
        this.imageUrl = imageUrl;
        this.intro = intro;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getIntro() {
        return intro;
    }

    public int getColumnId() {
        return columnId;
    }

    public void setColumnId(int columnId) {
        this.columnId = columnId;
    }
}
