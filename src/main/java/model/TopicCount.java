package model;

/**
 * A chat topic and how often the user sent it (saved as JSON in the common-topics cache).
 */
public class TopicCount {

    public String topic;
    public int count;

    /** Used by the JSON reader. */
    public TopicCount() {
    }

    /** A topic sent for the first time. */
    public TopicCount(String topic) {
        this.topic = topic;
        this.count = 1;
    }

    public String getTopic() {
        return topic;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
