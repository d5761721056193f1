package cn.rensatix.home.model.config;

import java.util.List;

/**
 * Values are fixed at construction. The lists are kept as passed in, so the caller's later changes
 * show through the getters.
 */
public class DisplayConfig {
    private int count;
    private int limit;
    private List<String> tags;
    private List<String> names;

    public DisplayConfig(int count, int limit, List<String> tags, List<String> names) {
        this.count = count;
        this.limit = limit;
        this.tags = tags;
        this.names = names;
    }

    public List<String> getTags() {
        return tags;
    }

    public List<String> getNames() {
        return names;
    }

    public int getLimit() {
        return limit;
    }

    public int getCount() {
        return count;
    }
}
