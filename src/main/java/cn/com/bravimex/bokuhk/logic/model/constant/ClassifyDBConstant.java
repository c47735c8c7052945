/*
 * Column and key names for classification records: id and timestamps, the list key, version, type
 * and title, a validity flag, tree position by parent, level and order, and a picture column. As
 * interface fields, each is implicitly public static final.
 */
package cn.com.bravimex.bokuhk.logic.model.constant;

public interface ClassifyDBConstant {
    public static final String MODIFY_DATE = "modify_date";
    public static final String CREATE_DATE = "create_date";
    public static final String ID = "id";

    public static final String CLASSIFYLIST = "classifylist";
    public static final String VERSION = "version";
    public static final String TYPE = "type";
    public static final String CID = "cid";
    public static final String TITLE= "title";

    public static final String VALID = "valid";

    /**
     * These three columns together place a record in a tree: PARENT_ID links it to its parent,
     * LEVEL gives its depth and ORDER_ID its position among siblings.
     */
    public static final String PARENT_ID = "parent_id";
    public static final String LEVEL = "level";
    public static final String ORDER_ID = "order_id";

    public static final String PIC_URL  = "pic_url";


}
