/*
 * Holds a float speed together with a table name string; the name is fixed by the constructor, and
 * only the speed can change afterwards.
 */
package com.pelvatro.quiz.models;

public class AudioSpeed {
    private String table_name;
    private float speed;

    public AudioSpeed(String table_name, float speed) {
        this.table_name = table_name;
        this.speed = speed;
    }

    public float getSpeed() {
        return speed;
    }

    public String getTable_name() {
        return table_name;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }
}
