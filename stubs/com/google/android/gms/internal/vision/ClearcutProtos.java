// Stands in for the vision clearcut event messages the labeller builds (com.google.android.gms:play-services-vision-image-label / -common internals, not served in a reachable form here).
package com.google.android.gms.internal.vision;

/** Lite messages with copy-on-write builders: a setter after build() first copies the built message. */
public final class ClearcutProtos {
    private ClearcutProtos() {
    }

    public abstract static class Message<M extends Message<M>> implements Cloneable {
        @SuppressWarnings("unchecked")
        M copy() {
            try {
                return (M) clone();
            } catch (CloneNotSupportedException e) {
                throw new AssertionError(e);
            }
        }

        public static final class Builder<M extends Message<M>> {
            public M instance;
            public boolean isBuilt;

            Builder(M instance) {
                this.instance = instance;
            }

            public void copyOnWrite() {
                // Copies the instance on every call and never reads or clears isBuilt, whereas
                // protobuf-lite builders copy only once the instance has been built and then treat
                // the copy as mutable again.
                instance = instance.copy();
            }

            public M build() {
                isBuilt = true;
                return instance;
            }
        }
    }

    /** One inference: what ran, how long it took, how many results it gave. */
    public static final class InferenceStats extends Message<InferenceStats> {
        private String name = "";
        private long durationMs;
        private long resultCount;

        public static Message.Builder<InferenceStats> newBuilder() {
            return new Message.Builder<>(new InferenceStats());
        }

        public static void setName(InferenceStats message, String value) {
            message.name = value;
        }

        public static void setDurationMs(InferenceStats message, long value) {
            message.durationMs = value;
        }

        public static void setResultCount(InferenceStats message, long value) {
            message.resultCount = value;
        }

        @Override
        public String toString() {
            return "{name=" + name + ", durationMs=" + durationMs + ", resultCount=" + resultCount + "}";
        }
    }

    /** An image-labelling event. */
    public static final class ImageLabelEvent extends Message<ImageLabelEvent> {
        private InferenceStats stats;

        public static Message.Builder<ImageLabelEvent> newBuilder() {
            return new Message.Builder<>(new ImageLabelEvent());
        }

        public static void setStats(ImageLabelEvent message, InferenceStats value) {
            message.stats = value;
        }

        @Override
        public String toString() {
            return "{stats=" + stats + "}";
        }
    }

    /** The vision log record sent to clearcut. */
    public static final class VisionLogEvent extends Message<VisionLogEvent> {
        private ImageLabelEvent imageLabelEvent;

        public static Message.Builder<VisionLogEvent> newBuilder() {
            return new Message.Builder<>(new VisionLogEvent());
        }

        public static void setImageLabelEvent(VisionLogEvent message, ImageLabelEvent value) {
            message.imageLabelEvent = value;
        }

        @Override
        public String toString() {
            return "{imageLabelEvent=" + imageLabelEvent + "}";
        }
    }
}
