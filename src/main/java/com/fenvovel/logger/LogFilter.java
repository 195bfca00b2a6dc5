package com.fenvovel.logger;

/**
 * Decides which entries reach the listener that it is registered with. An entry passes when its
 * level is at least the filter's level and its component starts with the filter's component; the
 * component "*" matches every component.
 */
public class LogFilter {

    public static final String ANY_COMPONENT = "*";

    protected int level;
    protected String component;

    public LogFilter(int level, String component) {
        this.level = level;
        this.component = component;
    }

    public boolean log(int level, String component, String category, Throwable error, Object[] params) {
        if (level < this.level) {
            return false;
        }
        return this.component == null || ANY_COMPONENT.equals(this.component)
                || (component != null && component.startsWith(this.component));
    }
}
