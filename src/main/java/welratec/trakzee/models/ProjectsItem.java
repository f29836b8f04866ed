/*
 * Gson-mapped holder for a project's name and numeric id, read from the JSON keys name and
 * project_id; the name stays empty and the id zero when a key is absent.
 */
package welratec.trakzee.models;

import com.google.gson.annotations.SerializedName;

import org.jetbrains.annotations.NotNull;

/**
 * [ProjectsItem] holds the information related to project.
 */

public final class ProjectsItem {
    private @SerializedName("name")
    @NotNull
    String name = "";
    private @SerializedName("project_id")
    int projectId;

    /**
     * The accessors carry this suffix in their names, so callers must use these exact names; there
     * is no plain getName or getProjectId.
     */
    public final @NotNull String getName$app_dlstrackerRelease() {
        return this.name;
    }

    public final int getProjectId$app_dlstrackerRelease() {
        return this.projectId;
    }

    public final void setName$app_dlstrackerRelease(@NotNull String name) {
        this.name = name;
    }

    public final void setProjectId$app_dlstrackerRelease(int projectId) {
        this.projectId = projectId;
    }
}
