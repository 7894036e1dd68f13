/*
 * Mutable knowledge point with an id, a name and a checked flag, all readable and writable.
 */
package com.rennomex.hrbeducationyun.db.model;

/**
 * A knowledge point of a question in the review popup; checked marks it as answered wrong.
 */
public class KnowsModel {

    /**
     * id is a boxed Integer, so it is null until setId is called, and unboxing it into an int
     * before then throws NullPointerException.
     */
    private Integer id;
    private String name;
    private boolean checked;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isChecked() {
        return checked;
    }

    /**
     * checked starts false, so a new point counts as unmarked until it is set.
     */
    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
