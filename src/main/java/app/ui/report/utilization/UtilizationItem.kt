package app.ui.report.utilization

/** One row of a SelectableFilterAdapter list (id 0 is the "All" row). */
class UtilizationItem(var id: Int, var name: String?, var selected: Boolean)
