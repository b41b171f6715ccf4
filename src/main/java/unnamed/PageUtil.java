/*
 * Formats item ranges and converts between item offsets and one-based page numbers.
 */
package unnamed;

public class PageUtil {
    public static String formatRange(int first, int perPage, int total) {
        // first 0, perPage 10, total 25 gives "1 - 10 из 25"; the upper bound is not capped at
        // total.
        return (first+1) + " - " + (first+perPage) + " из " + total;
    }

    public static String formatPageLabel(int offset, int perPage, int total) {
        int currentPage = pageNumber(offset, perPage);
        int totalPages = pageCount(total, perPage);
        return "Страница " + currentPage + " из " + totalPages;
    }

    public static int pageNumber(int offset, int perPage) {
        return MathUtil.round(1d*offset/perPage)+1;
    }

    public static int pageCount(int total, int perPage) {
        int pages = MathUtil.round(1d*total/perPage);
        // A remainder adds a page: total 21, perPage 10 gives 2, and since 20 ≠ 21 the count
        // becomes 3.
        if (pages*perPage != total) pages++;
        return pages;
    }

    /**
     * Page 3 with perPage 10 gives offset 20.
     */
    public static int pageOffset(int page, int perPage) {
        return (page-1)*perPage;
    }
}
