package com.belnenex.sender.bean;

/**
 * 管理员状态值说明
 * <ul>请注意，这是描述某终端是否是管理员的，不为管理员则不能使用某些功能</ul>
 */
public interface ModeratorState {
    /**
     * Only MODERATOR (1) marks a moderator; any other value is read as not a moderator.
     */
    int NORMAL = 0;
    int MODERATOR = 1;
}
