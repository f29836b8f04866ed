/*
 * Shows the user's projects as radio rows and asks to switch when another project is tapped. The
 * checked row is the one whose id equals the selected project id in PreferencesManager, read fresh
 * on every bind and click, so the adapter keeps no selection of its own. setProjects only stores
 * the list; refresh() must follow before the new projects show.
 */
package app.adapter

import android.content.Context
import android.view.ViewGroup
import android.widget.RadioButton
import androidx.recyclerview.widget.RecyclerView
import welratec.trakzee.extra.PreferencesManager
import welratec.trakzee.models.ProjectsItem

/** The user's projects as radio rows; the saved project is checked, a tap asks to switch. */
class ProjectSelectionAdapter(
    private val context: Context,
    private val listener: ProjectSelectionListener
) : RecyclerView.Adapter<ProjectSelectionAdapter.ProjectViewHolder>() {

    interface ProjectSelectionListener {
        fun onProjectSelected(projectId: Int, appName: String)
    }

    private val projects = ArrayList<ProjectsItem>()

    fun setProjects(list: ArrayList<ProjectsItem>) {
        projects.clear()
        // No change notice is sent here; the caller's refresh() does that.
        projects.addAll(list)
    }

    fun refresh() {
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = projects.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProjectViewHolder =
        ProjectViewHolder(RadioButton(parent.context))

    override fun onBindViewHolder(holder: ProjectViewHolder, position: Int) {
        val item = projects[position]
        val id = item.`getProjectId$app_dlstrackerRelease`()
        val name = item.`getName$app_dlstrackerRelease`()
        holder.radio.text = name
        // The stored selection decides the check, so rebinding after a switch moves it to the
        // saved project.
        holder.radio.isChecked = id == PreferencesManager.getInstance(context).selectedProjectId
        holder.radio.setOnClickListener {
            // Tapping the current project does nothing; only a different id reaches the listener,
            // together with the row's name.
            if (id != PreferencesManager.getInstance(context).selectedProjectId) {
                listener.onProjectSelected(id, name)
            }
        }
    }

    class ProjectViewHolder(val radio: RadioButton) : RecyclerView.ViewHolder(radio)
}
