package unnamed

/** 事件：展示活动页（ActivityCenterFragment 订阅） */
class ShowActivityPageEvent
