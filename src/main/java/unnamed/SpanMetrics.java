package unnamed;

public interface SpanMetrics extends Metrics {
   void setRange(int startLook, int endLook, int grow);
}
