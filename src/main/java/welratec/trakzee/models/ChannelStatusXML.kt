/*
 * Simple XML maps the status page into these classes: the rtmp root holds one server element,
 * whose repeated application elements become the Application list that getChannels reads. Every
 * element is optional and unknown elements are ignored (strict = false), so a sparse page leaves
 * fields null rather than failing.
 */
package welratec.trakzee.models

import org.simpleframework.xml.Element
import org.simpleframework.xml.ElementList
import org.simpleframework.xml.Root

/** The streaming server's status page (XML): its server element and the applications on it. */
@Root(name = "rtmp", strict = false)
class ChannelStatusXML {
    @field:Element(name = "server", required = false)
    var server: Server? = null

    @Root(name = "server", strict = false)
    class Server {
        @field:Element(name = "status", required = false)
        var status: String? = null

        @field:ElementList(name = "application", inline = true, required = false)
        var application: ArrayList<Application>? = null

        /** The applications (one per channel) the server streams. */
        fun getChannels(): ArrayList<Application> = application ?: ArrayList()
    }

    @Root(name = "application", strict = false)
    class Application {
        @field:Element(name = "name", required = false)
        var name: String? = null
    }
}
