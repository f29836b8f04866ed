/*
 * Built from a port name; isSelect starts false but is nullable.
 */
package welratec.trakzee.models

/** One port row of the settings port list: its name and whether it is shown. */
class PortSettingModel(var portName: String) {
    var isSelect: Boolean? = false
}
