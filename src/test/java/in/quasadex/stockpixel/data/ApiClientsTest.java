/*
 * Calls the app's API clients exactly as the Stockpixel singleton provides them and blocks on each
 * RxJava result, checking paging fields and mapped model fields against the stub server's fixed
 * data. No activity is involved, and the stub server is started once for the class and stopped
 * after it. Each test makes one request and does not depend on any other.
 */
package in.quasadex.stockpixel.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import in.quasadex.stockpixel.Stockpixel;
import in.quasadex.stockpixel.StubApis;
import in.quasadex.stockpixel.model.Artist;
import in.quasadex.stockpixel.model.Hit;
import in.quasadex.stockpixel.model.Photos;
import in.quasadex.stockpixel.model.PhotosResponse;
import in.quasadex.stockpixel.model.PixabayVideoResponse;
import in.quasadex.stockpixel.model.SearchUserResponse;
import in.quasadex.stockpixel.model.SearchedArtists;
import in.quasadex.stockpixel.model.Video;
import in.quasadex.stockpixel.model.VideoAsk;

import java.io.IOException;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import retrofit2.HttpException;

/**
 * The app's own API clients, as Stockpixel builds them, against the stub server started here on a
 * free port, with the factories' base-URL settings pointed at it.
 */
@RunWith(RobolectricTestRunner.class)
public class ApiClientsTest {

    @BeforeClass
    public static void startStubServer() throws IOException {
        StubApis.start();
    }

    @AfterClass
    public static void stopStubServer() {
        StubApis.stop();
    }

    private static Stockpixel app() {
        return Stockpixel.getInstance();
    }

    @Test
    public void curatedPhotosComeBackAsAPage() {
        // Page 2 at 40 a page: 100 results make 3 pages (40, 40, 20), so this page holds 40.
        PhotosResponse page = app().getPhotosApi().getCuratedPhotos(2, 40).blockingFirst();

        assertEquals(2, page.pagination.currentPage);
        assertEquals(3, page.pagination.totalPages);
        assertEquals(100, page.pagination.totalResults);
        assertEquals(40, page.data.size());
        Photos photo = page.data.get(0);
        // Page 2 begins at the 41st photo; the string id and the numeric attributes id hold the
        // same number.
        assertEquals("3000041", photo.id);
        assertEquals(3000041, photo.attributes.id);
        assertEquals("River through the woods", photo.attributes.title);
        assertEquals(1800, photo.attributes.width);
        assertEquals("Clara", photo.attributes.user.firstName);
        assertEquals("Dubois", photo.attributes.user.lastName);
        // The medium image URL carries its width as a query parameter.
        assertTrue(photo.attributes.image.medium.contains("w=750"));
    }

    @Test
    public void photoSearchFindsTheQueryPageByPage() {
        // This client returns a Single, so blockingGet is used; 33 matches at 30 a page leave 3 on
        // page 2.
        PhotosResponse page = app().getSearchApi().searchPexelPhotos("nature", 2, 30).blockingGet();

        assertEquals(2, page.pagination.currentPage);
        assertEquals(33, page.pagination.totalResults);
        assertEquals(3, page.data.size());
        for (Photos photo : page.data) assertTrue(photo.attributes.tags.contains("nature"));
    }

    @Test
    public void userSearchFindsNames() {
        // Only 5 names match, so all of them fit on page 1 of 20.
        SearchUserResponse found = app().getSearchApi().searchUsers("an", 1, 20).blockingFirst();

        assertEquals(5, found.pagination.totalResults);
        assertEquals(5, found.data.size());
        for (SearchedArtists artist : found.data) {
            assertTrue((artist.attributes.firstName + artist.attributes.lastName).toLowerCase().contains("an"));
        }
    }

    @Test
    public void profileIsMapped() {
        Artist artist = app().getPhotosApi().getProfile(1001).blockingFirst().data;

        assertEquals("1001", artist.id);
        assertEquals("Anna", artist.attributes.firstName);
        assertEquals("Novak", artist.attributes.lastName);
        // Holds the same photo count as the profile grid's 20 in ProfileActivityTest.
        assertEquals(20, artist.attributes.photosCount);
        assertEquals(3, artist.attributes.previewImages.size());
        assertEquals(3980229, artist.attributes.imageViewsAllTime);
    }

    @Test
    public void collectionPhotosComeBackAsAPage() {
        // 33 photos at 20 a page make 2 pages, and page 2 holds the remaining 13.
        PhotosResponse page = app().getPhotosApi().getCollectionPhotos("501", 2, 20).blockingFirst();

        assertEquals(2, page.pagination.totalPages);
        assertEquals(33, page.pagination.totalResults);
        assertEquals(13, page.data.size());
    }

    @Test
    public void pixabayVideosComeBackLatestFirst() {
        // Uses the app's own key, 80 hits a page and "latest" order; comparing the first two ids
        // checks that newer items come first.
        PixabayVideoResponse page = app().getVideosApi()
                .getPopularVideos(Stockpixel.getPixabayKey(app()), 1, 80, false, "latest").blockingFirst();

        assertEquals(170, page.total);
        assertEquals(170, page.totalHits);
        assertEquals(80, page.hits.size());
        Hit hit = page.hits.get(0);
        assertEquals(41184, hit.id);
        assertTrue(hit.id > page.hits.get(1).id);
        assertEquals("41184", hit.pictureId);
        assertEquals(1020, hit.userId);
        assertEquals(640, hit.videos.tiny.width);
        assertEquals(3600, hit.videos.tiny.size);
    }

    @Test
    public void pixabayCallWithoutItsKeyEndsInHttpException() {
        // With a null key the stub answers 401, and blockingFirst rethrows Retrofit's
        // HttpException, whose code the test reads.
        HttpException e = assertThrows(HttpException.class, () ->
                app().getVideosApi().getPopularVideos(null, 1, 80, false, "latest").blockingFirst());

        assertEquals(401, e.code());
    }

    @Test
    public void videoAskSearchFindsTheQuery() {
        // Fetches page 1 for "waves"; the client returns the list of videos directly, not a page
        // object.
        List<VideoAsk> videos = app().getVideoSearchApi().searchVideos(1, "waves").blockingGet();

        assertEquals(3, videos.size());
        VideoAsk video = videos.get(0);
        assertEquals(2500001, video.id);
        assertEquals("Anna Novak", video.user.name);
        assertEquals(1001, video.user.id);
        assertTrue(video.videoUrl.endsWith(".mp4"));
    }

    @Test
    public void videoFilesAreMapped() {
        // The second videos client returns one video along with its files.
        Video video = app().getVideosApi2().getVideo(2500027).blockingFirst();

        assertEquals(2500027, video.id);
        assertEquals(38, video.duration);
        assertEquals(5, video.videoFiles.size());
        assertEquals("video/mp4", video.videoFiles.get(0).fileType);
        assertEquals(2560, video.videoFiles.get(0).width);
        // The first file is the largest, 2560 wide and marked "hd".
        assertEquals("hd", video.videoFiles.get(0).quality);
    }
}
