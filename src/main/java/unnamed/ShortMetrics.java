package unnamed;

public interface ShortMetrics extends Metrics {
   void finish();

   void setCode(short value);
}
