package cn.rensatix.base;

/**
 * A page with a name for analytics; an empty name is not tracked.
 */
public interface PageNamed {
    String getPageName();
}
