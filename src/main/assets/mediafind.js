// Tells the app's mediabridge the address of each video that starts playing.
document.addEventListener('play', function (event) {
    var media = event.target;
    if (media && media.tagName === 'VIDEO') {
        mediabridge.webViewPlayVideoAtURL(JSON.stringify({videoUrl: media.currentSrc || media.src}));
    }
}, true);
