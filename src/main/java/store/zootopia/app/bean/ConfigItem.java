/*
 * Holds one dictionary entry as a name and a value, both strings.
 */
package store.zootopia.app.bean;

/**
 *
 * 字典单项
 */
public class ConfigItem {

    public String typeName;                 // 属性名称
    public String paramName;                // 属性值
}
