// Stand-in for the infoc analytics SDK's kfmt.dat table row (com.cm.base.infoc.model.FormatEntry),
// which no registry serves. rawLine is "id:field type,field type,...".
package com.cm.base.infoc.model;

public class FormatEntry {
    public String id;
    public String rawLine;
}
