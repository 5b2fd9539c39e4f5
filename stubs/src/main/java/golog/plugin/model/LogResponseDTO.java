package golog.plugin.model;

import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the operation log service's record: what was done to which record (model, refid,
 * relation ids), its context (createUserid, createUsername, ...), notes and time.
 */
public class LogResponseDTO {

    private String model;
    private String refid;
    private List<String> relationIds;
    private Map<String, Object> context;
    private List<String> notes;
    private Date createTimestamp;

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getRefid() {
        return refid;
    }

    public void setRefid(String refid) {
        this.refid = refid;
    }

    public List<String> getRelationIds() {
        return relationIds;
    }

    public void setRelationIds(List<String> relationIds) {
        this.relationIds = relationIds;
    }

    public Map<String, Object> getContext() {
        return context;
    }

    public void setContext(Map<String, Object> context) {
        this.context = context;
    }

    public List<String> getNotes() {
        return notes;
    }

    public void setNotes(List<String> notes) {
        this.notes = notes;
    }

    public Date getCreateTimestamp() {
        return createTimestamp;
    }

    public void setCreateTimestamp(Date createTimestamp) {
        this.createTimestamp = createTimestamp;
    }
}
